/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it writes a report to
 * app-private storage, passes the exception to the previously installed handler, and kills the
 * process. init must run before any crash so that context and the previous handler are set.
 * uncaughtException then goes through handleException, which turns the stack trace into text, and
 * writeCrashLog, which prefixes device and user details. collectDeviceInfo separately fills the
 * deviceInfo map with the package version and Build fields.
 */
package com.branefen.jjyx.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.branefen.jjyx.WqGamesApi;
import com.branefen.jjyx.utils.SdkUtils;
import com.branefen.jjyx.utils.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 捕获异常
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    //CrashHandler实例
    public static CrashHandler instance = null;

    /**
     * Keyed by name, for example versionName, versionCode and the name of each Build field; only
     * collectDeviceInfo fills it.
     */
    public HashMap<String, String> deviceInfo = new HashMap<String, String>();

    //程序的Context对象
    public Context context;

    public Thread crashThread;

    public Throwable crashThrowable;


    /**
     * 系统默认的UncaughtException处理类
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 单例模式，获取CrashHandler实例
     *
     * @return CrashHandler
     */
    public static CrashHandler getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    /**
     * 异常写入日志文件
     */
    private void writeCrashLog(String log) {

        // Stays 0 when there is no session or no logged-in user, so a report can still be written
        // before login.
        int userId = 0;
        SessionManager sessionManager = WqGamesApi.getInstance().getmSdkInitHelp();
        if (sessionManager != null) {
            if (sessionManager.getUser() != null) {
                userId = sessionManager.getUser().getUid();
            }
        }

        String phoneFactory = Build.MANUFACTURER;
        String model = Build.MODEL;
        String system = Build.VERSION.RELEASE;
        String pixel = SdkUtils.getScreenResolution(context);
        String sdkVersion = WqGamesApi.getInstance().getSDK_VER();
        String time = SdkUtils.formatTime(System.currentTimeMillis());

        StringBuilder sb = new StringBuilder();
        sb.append("time:" + time);
        sb.append("\r\n");
        sb.append("uid:" + userId);
        sb.append("\r\n");
        sb.append("factor:" + phoneFactory);
        sb.append("\r\n");
        sb.append("model:" + model);
        sb.append("\r\n");
        sb.append("system:" + system);
        sb.append("\r\n");
        sb.append("pixel:" + pixel);
        sb.append("\r\n");
        sb.append("version:" + sdkVersion);
        sb.append("\r\n");
        sb.append("excepcontent:" + log);

        // Encoded with the platform default charset.
        final byte[] logContentByte = sb.toString().getBytes();

        FileOutputStream outputStream = null;

        try {
            // The file is opened without append, so each crash replaces the previous report. Any
            // failure here is caught, so the crash path still reaches the previous handler.
            File jjLog = new File(context.getFilesDir(), "jjyx_error.log");

            outputStream = new FileOutputStream(jjLog);
            outputStream.write(logContentByte);
            outputStream.flush();
        } catch (Exception e) {

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 自定义错误处理,收集错误信息并写入日志.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {

        if (ex == null) {
            return false;
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);
        // printStackTrace also prints the cause chain, so nested exceptions appear in the logged
        // text.
        ex.printStackTrace(pw);
        pw.flush();
        sw.flush();

        // Returns true for every non-null throwable; uncaughtException does not check the return
        // value.
        writeCrashLog(sw.toString());

        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the literal text null.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reads every declared static field of Build by reflection. A field whose value is null,
        // or that cannot be read, throws and is skipped by the empty catch.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 初始化
     *
     * @param ctx
     */
    public void init(Context ctx) {
        // The previous default handler is saved before this object replaces it, so
        // uncaughtException can still delegate to it.
        context = ctx;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * @return 判断SDCard是否可用
     */
    public boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Unlike isSdCardMounted, this also returns true for media mounted read-only.
     */
    public boolean isExternalStorageReady() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        this.crashThread = thread;
        this.crashThrowable = ex;
        // The report is written before delegating, because the platform's default handler ends the
        // process.
        handleException(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
        // Ends the process even when there is no previous handler or that handler returns.
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

}
