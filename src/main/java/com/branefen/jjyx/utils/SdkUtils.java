/*
 * Static helpers for the SDK that keep no state of their own: dp and pixel conversion, channel
 * lookup from the APK or manifest meta-data, device and screen identifiers, time formatting,
 * regular-expression checks on input, and small view adjustments. CHANNEL_KEY names the meta-data
 * key that getMetaChannel reads.
 */
package com.branefen.jjyx.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SdkUtils
{
  static String CHANNEL_KEY = "JJYCHANNEL";
  
  public static int dpToPx(Context paramContext, int paramInt)
  {
    // Converts dp at the current density and truncates, e.g. 62 at density 2.0 gives 124.
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paramInt, paramContext.getResources().getDisplayMetrics());
  }
  
  // Reads the channel from a "META-INF/channel_<name>" entry in the APK.
  public static String getChannel(Context paramContext)
  {
    String apkPath = paramContext.getApplicationInfo().sourceDir;
    String channelEntry = "";
    ZipFile localZipFile = null;
    try
    {
      localZipFile = new ZipFile(apkPath);
      Enumeration<? extends ZipEntry> localEnumeration = localZipFile.entries();
      while (localEnumeration.hasMoreElements())
      {
        String entryName = localEnumeration.nextElement().getName();
        if (entryName.startsWith("META-INF/channel"))
        {
          channelEntry = entryName;
          break;
        }
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      // If the APK zip cannot be opened or read, the channel is empty, the same as when no entry
      // matches.
      channelEntry = "";
    }
    finally
    {
      if (localZipFile != null) {
        try
        {
          localZipFile.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
    if (isEmpty(channelEntry)) {
      return "";
    }
    // The channel is everything after the first underscore. "META-INF/channel_abc_x" splits into
    // three parts, and substring skips "META-INF/channel_" to return "abc_x". With no underscore,
    // or only a trailing one, split yields a single part and the result is "".
    String[] arrayOfString = channelEntry.split("_");
    if ((arrayOfString != null) && (arrayOfString.length >= 2)) {
      return channelEntry.substring(arrayOfString[0].length() + 1);
    }
    return "";
  }
  
  // Sizes the container to fit at most three adapter items plus a fixed extra height.
  public static void fitListViewHeight(AbsListView paramAbsListView, View paramView)
  {
    ListAdapter localListAdapter = paramAbsListView.getAdapter();
    if ((localListAdapter != null) && (paramView != null))
    {
      int j;
      int k;
      // j is the spacing added per item and k the index step. A ListView measures items 0, 1 and 2
      // with its divider height; any other AbsListView steps by 3, so only item 0 is measured and
      // no spacing is added.
      if ((paramAbsListView instanceof ListView))
      {
        j = ((ListView)paramAbsListView).getDividerHeight();
        k = 1;
      }
      else
      {
        k = 3;
        j = 0;
      }
      int n = 0;
      int i = 0;
      // Never more than three items: a ListView with 5 items of 40px and a 2px divider sums 3 * 42
      // = 126.
      while (i < (localListAdapter.getCount() > 3 ? 3 : localListAdapter.getCount()))
      {
        View localView = localListAdapter.getView(i, null, paramAbsListView);
        localView.measure(0, 0);
        localView.getMeasuredHeight();
        n += localView.getMeasuredHeight() + j;
        i += k;
      }
      // paramView must already have layout params; its height becomes the measured sum plus 62dp.
      ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
      localLayoutParams.height = (dpToPx(paramView.getContext(), 62) + n);
      paramView.setLayoutParams(localLayoutParams);
    }
  }
  
  public static String formatTime(long paramLong)
  {
    // Builds a new formatter on each call, using the default locale and time zone.
    SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTimeInMillis(paramLong);
    return localSimpleDateFormat.format(localCalendar.getTime());
  }
  
  /**
   * Synchronized on the SdkUtils class. "phone" is the telephony service name, and the method
   * returns "" when that service or its id is missing, never null.
   */
  public static synchronized String getDeviceId(Context paramContext)
  {
    TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
    String str;
    if (localTelephonyManager == null)
    {
      str = "";
    }
    else
    {
      str = localTelephonyManager.getDeviceId();
      if (str == null) {
        str = "";
      }
    }
    return str;
  }
  
  public static synchronized String getDeviceUniqueId(Context paramContext)
  {
    // Joins ANDROID_ID and Build.SERIAL; Java concatenation writes a null ANDROID_ID as the text
    // "null".
    return Settings.Secure.getString(paramContext.getContentResolver(), "android_id") + Build.SERIAL;
  }
  
  public static String getMetaChannel(Context paramContext)
  {
    try
    {
      ApplicationInfo localApplicationInfo = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA);
      if ((localApplicationInfo != null) && (localApplicationInfo.metaData != null) && (localApplicationInfo.metaData.containsKey(CHANNEL_KEY))) {
        // String.valueOf turns a numeric meta-data value such as 1001 into "1001"; a missing
        // package, bundle or key falls through to null.
        return String.valueOf(localApplicationInfo.metaData.get(CHANNEL_KEY));
      }
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException) {}
    return null;
  }
  
  public static String getScreenResolution(Context paramContext)
  {
    DisplayMetrics localDisplayMetrics = paramContext.getResources().getDisplayMetrics();
    // Uses pixel sizes for the current orientation, e.g. "1080*1920".
    return localDisplayMetrics.widthPixels + "*" + localDisplayMetrics.heightPixels;
  }
  
  public static boolean isEmpty(String paramString)
  {
    return (paramString == null) || ("".equals(paramString));
  }
  
  public static boolean isLandscape(Context paramContext)
  {
    int i = paramContext.getResources().getConfiguration().orientation;
    return i == Configuration.ORIENTATION_LANDSCAPE;
  }
  
  public static boolean isMobileNumber(String paramString)
  {
    // Whole-string match against eleven-digit numbers with the listed 13x, 15x, 18x and 147
    // prefixes, or starting with 1700, 1705 or 1709.
    return Pattern.compile("^((13\\d\\d{8}$)|(15[0,1,2,3,5,6,7,8,9]\\d{8}$)|(18[0,1,2,3,5,6,7,8,9]\\d{8}$)|(147\\d{8})$)|1700\\d{7}|1709\\d{7}|1705\\d{7}").matcher(paramString).matches();
  }
  
  public static boolean isPositiveInteger(String paramString)
  {
    // Needs digits only, with no sign or leading zero: "12" passes, while "0", "012" and "-3"
    // fail. Length is unbounded, so a passing string can still overflow int.
    return (!isEmpty(paramString)) && (Pattern.compile("[1-9]\\d*").matcher(paramString).matches());
  }
  
  public static boolean isSdCardMounted()
  {
    // "mounted" is the value of Environment.MEDIA_MOUNTED; any other storage state returns false.
    return Environment.getExternalStorageState().equals("mounted");
  }
  
  public static void setPasswordVisible(EditText paramEditText, boolean paramBoolean)
  {
    if (paramBoolean) {
      paramEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      paramEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // Puts the caret at the end after the swap, so typing continues after the existing text.
    paramEditText.setSelection(paramEditText.getText().length());
  }
  
  public static int toPixels(Context paramContext, int paramInt)
  {
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, paramInt, paramContext.getResources().getDisplayMetrics());
  }
  
  public static int toSeconds(long paramLong)
  {
    return (int)(paramLong / 1000L);
  }
  
  public static String currentTimeSeconds()
  {
    // Keeps the first ten digits of the millisecond count, dropping the last three. While the
    // count has thirteen digits this gives whole seconds, e.g. 1234567890123 becomes "1234567890".
    return String.valueOf(Long.parseLong(String.valueOf(System.currentTimeMillis()).toString().substring(0, 10)));
  }
}
