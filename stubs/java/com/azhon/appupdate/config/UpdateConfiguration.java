// Stand-in for AppUpdate (com.azhon.appupdate): records the update request and downloads nothing.
package com.azhon.appupdate.config;

/** Options of an update download. */
public class UpdateConfiguration {
    /**
     * Only stored for toString here; AppUpdate acts on these flags during the download.
     */
    private boolean jumpInstallPage, showNotification, showBgdToast, forcedUpgrade;

    public UpdateConfiguration setJumpInstallPage(boolean v) { jumpInstallPage = v; return this; }

    public UpdateConfiguration setShowNotification(boolean v) { showNotification = v; return this; }

    public UpdateConfiguration setShowBgdToast(boolean v) { showBgdToast = v; return this; }

    public UpdateConfiguration setForcedUpgrade(boolean v) { forcedUpgrade = v; return this; }

    @Override
    public String toString() {
        return "jumpInstallPage=" + jumpInstallPage + ", showNotification=" + showNotification
                + ", showBgdToast=" + showBgdToast + ", forcedUpgrade=" + forcedUpgrade;
    }
}
