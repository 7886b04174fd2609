// Stand-in for Connect SDK's ServiceCommandError (a vendor library): why a command to a TV failed,
// with the TV's status code when it gave one.
package com.connectsdk.service.command;

public class ServiceCommandError extends Error
{
    private static final long serialVersionUID = 1L;

    private int code;

    public ServiceCommandError(String desc)
    {
        this(0, desc);
    }

    public ServiceCommandError(int code, String desc)
    {
        super(desc);
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    @Override
    public String toString()
    {
        return "ServiceCommandError " + code + ": " + getMessage();
    }
}
