/*
 * Reads device identifiers and build properties through the Context given at construction. Most
 * getters wrap a single platform call. getCombinedId hashes the concatenation of getPUID,
 * getAndroidId and getWLANMAC with MD5 into an uppercase hex string. getIMei and getIMsi first ask
 * the package manager whether READ_PHONE_STATE is granted and return "" when it is not.
 */
package com.symetia.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {

    private Context mContext;

    public DeviceUtils(Context context){
        mContext = context;
    }

    public String getAndroidId(){
        String androidId = Settings.Secure.getString(
                mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing setting becomes "", so callers such as getCombinedId never concatenate the
        // text "null".
        if(androidId==null){
            androidId = "";
        }
        return androidId;
    }

    public String getBTMAC(){
        BluetoothAdapter bluetoothAdapter= BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter, and callers get "" then.
        return bluetoothAdapter != null ? bluetoothAdapter.getAddress() : "";
    }

    public String getCombinedId(){
        // The order is PUID, then Android ID, then WLAN MAC; changing it changes every hash
        // produced.
        String idSeed = getPUID()+getAndroidId()+getWLANMAC();

        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        messageDigest.update(idSeed.getBytes(), 0, idSeed.length());
        //get md5 bytes
        byte[] md5Digest = messageDigest.digest();
        //create a hex string
        String md5Hex = new String();
        // Each of the 16 MD5 bytes becomes two hex digits, giving 32 characters. For example, byte
        // -1 masks to 255, which becomes "ff", and byte 5 becomes "0" plus "5", which is "05".
        for (int i = 0; i < md5Digest.length; i++) {
            int b = 0xFF & md5Digest[i];
            //if it is a single digit, make sure it have 0 in front (proper padding)
            if (b <= 0xF) md5Hex += "0";
            //add number to string
            md5Hex += Integer.toHexString(b);
        }
        // Uppercasing turns "0aff" into "0AFF", so results from this method compare equal across
        // calls.
        return md5Hex.toUpperCase();
    }

    public String getDeviceBrand(){
        return Build.BRAND;
    }

    public String getIMei(){
        String imei = "";
        try {
            // checkPermission reports the state without throwing, so a missing grant returns ""
            // before TelephonyManager is touched.
            int permissionCheck = mContext.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, mContext.getPackageName());
            boolean granted = (permissionCheck== PackageManager.PERMISSION_GRANTED);
            if(!granted){
                return "";
            }
            TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // A null device ID leaves the default "".
            String deviceId = telephonyManager.getDeviceId();
            if(deviceId!=null){
                imei = deviceId;
            }

        }catch (Exception e){
        }

        return imei;
    }


    /**
     * slotIndex is passed as the int argument of getSubscriberId(int). The result is "" without
     * permission and null if the reflective call fails.
     */
    public String getIMsi(int slotIndex){
        // Stays null if the reflective call below fails. The outer catch and the permission check
        // return "" instead.
        String imsi = null;
        try {
            int permissionCheck = mContext.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, mContext.getPackageName());
            boolean granted = (permissionCheck== PackageManager.PERMISSION_GRANTED);
            if(!granted){
                return "";
            }
            final TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // The int overload is looked up at run time. Any failure here is printed and
                // leaves imsi null.
                Class<?> telephonyManagerClass = Class.forName("android.telephony.TelephonyManager"); //取得TelephonyManager类对象
                Class<?>[] parameterTypes = new Class[1]; //创建参数类型数组
                parameterTypes[0] = int.class; //参数类型为int
                Method getSubscriberId = telephonyManagerClass.getMethod("getSubscriberId", parameterTypes); //取得getSubscriberId带参的方法对象
                Object[] args = new Object[1]; //创建参数数组
                args[0] = slotIndex; //参数为卡槽号
                // Invoking the int overload needs the slot number boxed into the argument array.
                imsi = (String)getSubscriberId.invoke(telephonyManager, args); //反射调用
            } catch (Exception e) {
                e.printStackTrace();
            }

        }catch (Exception e){
            return "";
        }
        return imsi;
    }

    public String getPUID(){
        // Builds "35" followed by 13 digits, 15 characters in all, each digit being the last digit
        // of one Build field's length. For example, a MODEL of "Pixel 5" (7 characters) gives 7,
        // and a 12-character BRAND gives 2.
        return "35" + (Build.BOARD.length()%10) + (Build.BRAND.length()%10) +
                (Build.CPU_ABI.length()%10) + (Build.DEVICE.length()%10) +
                (Build.DISPLAY.length()%10) + (Build.HOST.length()%10) +
                (Build.ID.length()%10) + (Build.MANUFACTURER.length()%10) +
                (Build.MODEL.length()%10) + (Build.PRODUCT.length()%10) +
                (Build.TAGS.length()%10) + (Build.TYPE.length()%10) +
                (Build.USER.length()%10); //13位
    }

    public String getSystemModel(){
        return Build.MODEL;
    }

    public String getSystemVersion(){
        return Build.VERSION.RELEASE;
    }

    public String getWLANMAC(){
        WifiManager wifi = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        // Returns whatever MAC string the current connection info reports.
        return wifi.getConnectionInfo().getMacAddress();
    }
}
