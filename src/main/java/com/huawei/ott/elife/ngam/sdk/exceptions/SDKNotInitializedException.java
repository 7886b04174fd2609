/*
 * Checked exception that carries an optional detail message.
 */
package com.huawei.ott.elife.ngam.sdk.exceptions;

public class SDKNotInitializedException
  extends Exception
{
  public SDKNotInitializedException() {}
  
  public SDKNotInitializedException(String message)
  {
    super(message);
  }
}
