package com.b.a.e.b;

/** Stand-in for xUtils' HttpRequest.HttpMethod (obfuscated name). */
public enum d {
	GET, POST
}
