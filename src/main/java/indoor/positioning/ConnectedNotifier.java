/*
 * Action that notifyListeners applies to each live listener when the state becomes CONNECTED.
 */
package indoor.positioning;

final class ConnectedNotifier implements IndoorPositioner.ListenerAction {
    ConnectedNotifier() {
    }

    @Override
    public final void dispatch(IndoorPositioner.ConnectionListener connectionListener) {
        connectionListener.onConnected();
    }
}
