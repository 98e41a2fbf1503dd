/*
 * Paging data: page, page_total and page_size as ints, and data_total as a string.
 */
package com.taldera.o2o.merchant.entities;

import java.io.Serializable;

public class Page implements Serializable {

    public int page;
    public int page_total;
    public int page_size;
    public String data_total;
}
