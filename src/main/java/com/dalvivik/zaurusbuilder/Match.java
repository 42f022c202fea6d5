/*
 * Single-method test deciding whether a given string satisfies some condition.
 */
package com.dalvivik.zaurusbuilder;

public interface Match
{

  public boolean match(String data);
}
