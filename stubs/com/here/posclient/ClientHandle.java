// Stand-in for the native positioning library's ClientHandle data (its content is native).
package com.here.posclient;

public final class ClientHandle {
}
