package com.taldera.o2o.merchant;

public final class R {
}
