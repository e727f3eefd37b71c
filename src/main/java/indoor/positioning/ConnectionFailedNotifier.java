package indoor.positioning;

import com.here.b.b_2;

/**
 * Passes the stored connection error to each live listener.
 */
final class ConnectionFailedNotifier implements IndoorPositioner.ListenerAction {
    final b_2.e_2 error;

    ConnectionFailedNotifier(b_2.e_2 connectionError) {
        this.error = connectionError;
    }

    @Override
    public final void dispatch(IndoorPositioner.ConnectionListener connectionListener) {
        connectionListener.onConnectionFailed(this.error);
    }
}
