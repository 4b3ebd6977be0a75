// Stand-in for PermissionsDispatcher 2.x (permissions.dispatcher.PermissionRequest): the request a
// rationale dialog either proceeds with (asks the system) or cancels (reports the denial).
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
