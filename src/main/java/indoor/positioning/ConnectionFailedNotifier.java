/*
 * Action that notifyListeners applies to each live listener after a failed connection, passing
 * every listener the error given to the constructor.
 */
package indoor.positioning;

import com.here.services.ServiceLocator;

final class ConnectionFailedNotifier implements IndoorPositioner.ListenerAction {
    final ServiceLocator.ConnectionError error;

    ConnectionFailedNotifier(ServiceLocator.ConnectionError connectionError) {
        this.error = connectionError;
    }

    @Override
    public final void dispatch(IndoorPositioner.ConnectionListener connectionListener) {
        connectionListener.onConnectionFailed(this.error);
    }
}
