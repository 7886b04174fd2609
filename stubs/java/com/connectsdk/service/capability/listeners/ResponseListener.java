// Stand-in for Connect SDK's ResponseListener (a vendor library): the result of one command sent to
// a TV, delivered on the main thread.
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ResponseListener<T>
{
    void onSuccess(T object);

    void onError(ServiceCommandError error);
}
