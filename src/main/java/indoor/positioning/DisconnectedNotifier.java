/*
 * Action that notifyListeners applies to each live listener when a disconnect moves the state to
 * DISCONNECTED.
 */
package indoor.positioning;

final class DisconnectedNotifier implements IndoorPositioner.ListenerAction {
    DisconnectedNotifier() {
    }

    @Override
    public final void dispatch(IndoorPositioner.ConnectionListener connectionListener) {
        connectionListener.onDisconnected();
    }
}
