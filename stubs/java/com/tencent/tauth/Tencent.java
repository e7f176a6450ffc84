// Stand-in for the Tencent Open SDK (com.tencent.tauth): only the type, which the app declares a field of.
package com.tencent.tauth;

public final class Tencent {
    private Tencent() {}
}
