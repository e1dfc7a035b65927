// Stand-in for a permission hook of a customised build of the mobile UI framework (no registry
// serves that build): a module gets the permission results of the page that hosts it.
package com.facebook.react.modules.core;

public interface PluginPermissionListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
