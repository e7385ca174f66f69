// Stand-in for the host framework's com.tridium.basicdriver.util.BasicException: an unchecked comm
// layer failure.
package com.tridium.basicdriver.util;

public class BasicException
  extends RuntimeException
{
  public BasicException(String msg) { super(msg); }
}
