// Stand-in for the native base library's lock (com.huawei.dmpbase.DmpLock); the callers use it as a
// monitor (synchronized), which a plain object serves.
package com.huawei.dmpbase;

public class DmpLock {
}
