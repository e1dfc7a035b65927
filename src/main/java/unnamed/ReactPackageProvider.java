/*
 * Builds the list of React Native packages that a panel host registers: React Native's core
 * package first, then the app's own native module and view manager packages. Each call constructs
 * new package objects and returns them in a fresh list, so no package instance is shared between
 * two callers. The order of the additions is the order in which the packages reach React Native. A
 * native module whose package is not added here is not registered, so the JavaScript side cannot
 * reach it.
 */
package unnamed;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.tuya.smart.rnplugin.exceptionsmanager.ExceptionsManagerPackage;
import com.tuya.smart.rnplugin.trctpublicmanager.TRCTPublicManagerPackage;
import com.tuya.smart.rnplugin.tyrctaudioplayermanager.TYRCTAudioPlayerManagerPackage;
import com.tuya.smart.rnplugin.tyrctavsmanager.TYRCTAVSManagerPackage;
import com.tuya.smart.rnplugin.tyrctbluetoothutilmanager.TYRCTBluetoothUtilManagerPackage;
import com.tuya.smart.rnplugin.tyrctcameramessagemanager.TYRCTCameraMessageManagerPackage;
import com.tuya.smart.rnplugin.tyrctcameramessagemediaplayermanager.TYRCTCameraMessageMediaPlayerManagerPackage;
import com.tuya.smart.rnplugin.tyrctcountryselectmanager.TYRCTCountrySelectManagerPackage;
import com.tuya.smart.rnplugin.tyrctdevicemultimanager.TYRCTDeviceMultiManagerPackage;
import com.tuya.smart.rnplugin.tyrctfiledownloadmanager.TYRCTFileDownloadManagerPackage;
import com.tuya.smart.rnplugin.tyrctgidmanager.TYRCTGIDManagerPackage;
import com.tuya.smart.rnplugin.tyrcthealthcentermanager.TYRCTHealthCenterManagerPackage;
import com.tuya.smart.rnplugin.tyrcthomedevmanager.TYRCTHomeDevManagerPackage;
import com.tuya.smart.rnplugin.tyrcthomemanager.TYRCTHomeManagerPackage;
import com.tuya.smart.rnplugin.tyrctiotcardmanager.TYRCTIoTCardManagerPackage;
import com.tuya.smart.rnplugin.tyrctmeshpanelmanager.TYRCTMeshPanelManagerPackage;
import com.tuya.smart.rnplugin.tyrctmqttmanager.TYRCTMqttManagerPackage;
import com.tuya.smart.rnplugin.tyrctmultiimagepickermanager.TYRCTMultiImagePickerManagerPackage;
import com.tuya.smart.rnplugin.tyrctmusicmanager.TYRCTMusicManagerPackage;
import com.tuya.smart.rnplugin.tyrctnavmanager.TYRCTNavManagerPackage;
import com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.TYRCTOfficialGeofenceManagerPackage;
import com.tuya.smart.rnplugin.tyrctorientationmanager.TYRCTOrientationManagerPackage;
import com.tuya.smart.rnplugin.tyrctpaneldevicemanager.TYRCTPanelDeviceManagerPackage;
import com.tuya.smart.rnplugin.tyrctpublicmanager.TYRCTPublicManagerPackage;
import com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager.TYRCTPublicBLEBeaconManagerPackage;
import com.tuya.smart.rnplugin.tyrctrnstackmanager.TYRCTRNStackManagerPackage;
import com.tuya.smart.rnplugin.tyrctroutegatewaymanager.TYRCTRouteGatewayManagerPackage;
import com.tuya.smart.rnplugin.tyrctsharemanager.TYRCTShareManagerPackage;
import com.tuya.smart.rnplugin.tyrctspeakermanager.TYRCTSpeakerManagerPackage;
import com.tuya.smart.rnplugin.tyrctusermanager.TYRCTUserManagerPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The React Native packages that the panel host (BaseTYReactNativeHost) hands to React Native:
 * React Native's core package, then one package per native module of the app.
 */
public final class ReactPackageProvider {

    /**
     * Private, so the class is only used through its static method and never instantiated.
     */
    private ReactPackageProvider() {
    }

    /**
     * A new list on each call, so each host's instance manager gets its own package objects.
     */
    public static List<ReactPackage> getPackages(Application application) {
        List<ReactPackage> packages = new ArrayList<>();
        // The core package supplies React Native's built-in modules and views; it stays at the
        // head of the list, ahead of every app package.
        packages.add(new MainReactPackage());
        // TRCTPublicManagerPackage here and TYRCTPublicManagerPackage further down are separate
        // classes from separate packages, and both are registered; keep both when reordering or
        // trimming the list.
        packages.add(new TRCTPublicManagerPackage());
        packages.add(new TYRCTUserManagerPackage());
        packages.add(new TYRCTBluetoothUtilManagerPackage());
        packages.add(new TYRCTAVSManagerPackage());
        packages.add(new TYRCTRNStackManagerPackage());
        packages.add(new TYRCTHomeManagerPackage());
        packages.add(new TYRCTCountrySelectManagerPackage());
        packages.add(new TYRCTCameraMessageManagerPackage());
        packages.add(new TYRCTCameraMessageMediaPlayerManagerPackage());
        // Lines that spell out the full package path add classes that are not imported above; the
        // effect is the same as with an import, so a new package may be added either way.
        packages.add(new com.tuya.smart.rnplugin.tyrctcameraplayer.TYRCTCameraPlayerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctcameramanager.TYRCTCameraManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrcttuyacameraplayer.TYRCTTuyaCameraPlayerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctcameraviewmanager.TYRCTCameraViewManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctaudiospectrumanager.TYRCTAudioSpectruManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctcameratimelineviewmanager.TYRCTCameraTimeLineViewManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctcameraaudiomanager.TYRCTCameraAudioManagerPackage());
        // Packages from the panel's viewmanager path sit among the module packages; adding a
        // package means one more add call before the return, and its constructor then runs on
        // every call to this method.
        packages.add(new com.tuya.smart.panel.reactnative.viewmanager.TYRCTHueCircleViewManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctchartmarker.TYRCTChartMarkerManagerPackage());
        packages.add(new TYRCTGIDManagerPackage());
        packages.add(new TYRCTAudioPlayerManagerPackage());
        // This is the exceptions module that, per ReactCrashEvent, reports a panel's JavaScript
        // errors to the native side.
        packages.add(new ExceptionsManagerPackage());
        packages.add(new TYRCTNavManagerPackage());
        packages.add(new TYRCTOrientationManagerPackage());
        packages.add(new TYRCTMqttManagerPackage());
        packages.add(new TYRCTMeshPanelManagerPackage());
        packages.add(new TYRCTDeviceMultiManagerPackage());
        packages.add(new TYRCTHomeDevManagerPackage());
        packages.add(new TYRCTPanelDeviceManagerPackage());
        packages.add(new TYRCTSpeakerManagerPackage());
        packages.add(new TYRCTRouteGatewayManagerPackage());
        packages.add(new TYRCTShareManagerPackage());
        // Packages come from two different base package paths; the path only decides which import
        // or qualified name a line needs, not where in the list the package goes.
        packages.add(new com.calverex.smart.rnplugin.trctscenepanelmanager.TRCTScenePanelManagerPackage());
        packages.add(new TYRCTOfficialGeofenceManagerPackage());
        packages.add(new TYRCTIoTCardManagerPackage());
        packages.add(new TYRCTHealthCenterManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctpublicblelockmanager.TYRCTPublicBLELockManagerPackage());
        packages.add(new TYRCTFileDownloadManagerPackage());
        packages.add(new TYRCTMusicManagerPackage());
        packages.add(new TYRCTPublicBLEBeaconManagerPackage());
        packages.add(new TYRCTMultiImagePickerManagerPackage());
        // The second public manager package, distinct from the one added near the top of the list.
        packages.add(new TYRCTPublicManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctmulticameramanager.TYRCTMultiCameraManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctlasermanager.TYRCTLaserManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctvisionmanager.TYRCTVisionManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctfilemanager.TYRCTFileManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrcttypemapmanager.TYRCTTypeMapManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctlasermap.TYRCTLaserMapPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctvisionmap.TYRCTVisionMapPackage());
        packages.add(new com.tuya.smart.panel.reactnative.viewmanager.TYRCTPointMapViewManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.TYRCTEncryptImageDownloadManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctencryptimagemanager.TYRCTEncryptImageManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctblemanager.TYRCTBLEManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrcttransfermanager.TYRCTTransferManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctsensorsdbmanager.TYRCTSensorsDBManagerPackage());
        packages.add(new com.tuya.smart.panel.reactnative.viewmanager.TYRCTMultiLineChartManagerPackage());
        packages.add(new com.calverex.smart.rnplugin.trctblefilepushmanager.TRCTBleFilePushManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.TYRCTGestureLockViewManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctpbtbridgemanager.TYRCTPBTBridgeManagerPackage());
        packages.add(new com.tuya.smart.rnplugin.tyrctpanelmanager.TYRCTPanelManagerPackage());
        // Each add call above puts one newly built, non-null package in the list, 60 entries in
        // all, and no class is added twice.
        return packages;
    }
}
