// Stand-in for PermissionsDispatcher 2.x (permissions.dispatcher.GrantableRequest): a request that
// also replays the guarded call, with its arguments, once the permissions are granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
