/*
 * Turns server JSON responses into the app's bean objects. Most static parsers follow one pattern:
 * read "code"; if it is nonzero, copy only code and "msg"; if it is 0, read the "data" object and
 * fill freshly created inner-class objects of the bean. The three user parsers also decrypt the
 * "user" string with UrlCipher.decryptWithKey, using the "secrect" value as the key. The instance
 * path is separate: getInstance returns one shared JsonUtil, fromJson stores the parsed object in
 * the json field, and parseBean, getInt and getDouble read from that stored object. Only
 * JSONException is caught, so a parse failure returns whatever was filled before it.
 */
package com.branefen.jjyx.json;

import android.text.TextUtils;
import android.util.Log;

import com.branefen.jjyx.bean.CanuseCommonBean;
import com.branefen.jjyx.bean.Order;
import com.branefen.jjyx.bean.PayRecord;
import com.branefen.jjyx.bean.PersonCentre;
import com.branefen.jjyx.bean.SignUrl;
import com.branefen.jjyx.bean.User;
import com.branefen.jjyx.utils.UrlCipher;
import com.branefen.jjyx.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    private static final String TAG="jsonUtil";
    /**
     * Set by each fromJson call and read by getInt and getDouble, so those helpers see the most
     * recent fromJson input.
     */
    private JSONObject json;
    private static JsonUtil instance;

    private JsonUtil() {
    }

    public static JsonUtil getInstance() {
        // Created lazily on first call; later calls return the same object, so every caller shares
        // the json field.
        if(instance==null) instance=new JsonUtil();
        return instance;
    }
    /**
     * Returns null when json is null, which is what fromJson passes on when createJsonObject
     * fails. Otherwise it needs a no-argument constructor that newInstance can reach.
     */
    private <T> T parseBean(JSONObject json, Class<T> cls) throws IllegalAccessException, InstantiationException {
        T t=null;
        if(json!=null){
            t=cls.newInstance();
            // Only fields declared on cls itself are visited, not inherited ones.
            Field[] fields = cls.getDeclaredFields();
            for(int i=0;i<fields.length;i++){
                Field f=fields[i];
                // Lets private fields be written.
                f.setAccessible(true);
                Log.e(TAG, "f.getType()=="+f.getType());
                Type type_field= f.getGenericType();
                json.opt(f.getName());
                // Only int, double, String and long fields are filled and all other types keep
                // their constructor values. A missing key gives optInt 0, optDouble NaN, optString
                // "" and optLong 0.
                if(type_field.equals(Integer.TYPE)) f.setInt(t,json.optInt(f.getName()));
                else if(type_field.equals(Double.TYPE)){
                    f.setDouble(t,json.optDouble(f.getName()));

                }
                else if(type_field.equals(String.class)){
                    f.set(t,json.optString(f.getName()));
                }else if(type_field.equals(Long.TYPE)){
                    // f.set receives the boxed Long from optLong and unboxes it into the long
                    // field.
                    f.set(t,json.optLong(f.getName()));
                }
            }
        }
        return t;
    }

    /**
     * Builds one "name=value" line per public field of c. getFields includes inherited public
     * fields, so o must be an instance of c.
     */
    private static String dumpFields(Class<?> c,Object o) throws IllegalAccessException {
        StringBuffer buffer=new StringBuffer();
        Field[] fields=c.getFields();

        for(int i=0;i<fields.length;i++){
            buffer.append(fields[i].getName()+"="+fields[i].get(o)).append("\n");
        }
        return buffer.toString();

    }

    private int getInt(String key) throws JSONException {
        // Gives -1 only when fromJson has not stored an object. With a stored object, getInt
        // throws JSONException if the key is absent or not numeric.
        int ret=-1;
        if(json!=null) ret=json.getInt(key);
        return ret;
    }
    /**
     * 将json字符串转为对应的对象
     */
    public  <T> T fromJson(String json, Class<T> clazz) throws IllegalAccessException, InstantiationException {
        // Overwrites the shared json field, so a later getInt or getDouble reads this input.
        this.json=createJsonObject(json);
        return parseBean(this.json,clazz);
    }

    /**
     * Expects an array of objects. For example, [{"name":"a","content":"b"}] yields ["a_b"], and a
     * missing key becomes "", so {} yields "_". Malformed input returns the entries added before
     * the failure.
     */
    public static List<String> parseStringPairs(String json) {
        List<String> ret = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObject = array.getJSONObject(i);
                String name = jObject.optString("name");
                String content = jObject.optString("content");
                buffer.append(name).append("_").append(content);
                ret.add(buffer.toString());
                // Clears the reused buffer so each entry holds only its own pair.
                buffer.setLength(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static User parseUser(String json) {
        User user = new User();
        try {
            JSONObject jObj = new JSONObject(json);

            // optInt returns 0 when "code" is absent, so a response without a code is treated as
            // success.
            int code = jObj.optInt("code");
            if (code != 0) {
                //如果有异常直接赋值code值和msg值
                user.code = code;
                user.msg = jObj.optString("msg");
            } else {
                // getJSONObject throws when "data" is missing, and the catch below then returns a
                // User with nothing set.
                JSONObject data = jObj.getJSONObject("data");
                String pKey = data.optString("secrect");
                user.setSecrect(pKey);
                String userInfo = data.optString("user");
                // 使用秘钥解密user
                String info = UrlCipher.decryptWithKey(userInfo, pKey);
                Logger.info("解密===");
                JSONObject userObj = new JSONObject(info);
                userObj.optLong("expires");
                user.setToken(userObj.optString("token"));
                user.setUid(userObj.optInt("uid"));
                // Defaults the type to 0 when the decrypted object has no "type". parseFullUser
                // defaults it to 1 instead.
                user.setUserType(userObj.optInt("type", 0));
                user.setMobile(userObj.optString("mobile"));
                // Required: if "suser" is absent, getJSONArray throws. The token, uid, type and
                // mobile set above stay on the returned User, but no child list is set.
                JSONArray suserArray = userObj.getJSONArray("suser");
                List<User.ChildUser> childUserList = new ArrayList<>();
                for (int i = 0; i < suserArray.length(); i++) {
                    JSONObject c = suserArray.getJSONObject(i);
                    User.ChildUser childUser = new User.ChildUser();
                    childUser.setName(c.optString("sname"));
                    childUser.setSuid(c.optString("suid"));
                    childUser.setStatus(c.optInt("status"));
                    childUserList.add(childUser);
                }
                user.setChildUsers(childUserList);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Same as parseUser, except the user type is never set, so it keeps whatever value User starts
     * with.
     */
    public static User parseUserBasic(String json) {
        User user = new User();
        try {
            JSONObject jObj = new JSONObject(json);

            int code = jObj.optInt("code");
            if (code != 0) {
                //如果有异常直接赋值code值和msg值
                user.code = code;
                user.msg = jObj.optString("msg");
            } else {
                JSONObject data = jObj.getJSONObject("data");
                String pKey = data.optString("secrect");
                user.setSecrect(pKey);
                String userInfo = data.optString("user");
                // 使用秘钥解密user
                String info = UrlCipher.decryptWithKey(userInfo, pKey);
                Logger.info("解密===");
                JSONObject userObj = new JSONObject(info);
                userObj.optLong("expires");
                user.setToken(userObj.optString("token"));
                user.setUid(userObj.optInt("uid"));
                user.setMobile(userObj.optString("mobile"));
                // A missing "suser" throws here, leaving the User with secret, token, uid and
                // mobile but no child list.
                JSONArray suserArray = userObj.getJSONArray("suser");
                List<User.ChildUser> childUserList = new ArrayList<>();
                for (int i = 0; i < suserArray.length(); i++) {
                    JSONObject c = suserArray.getJSONObject(i);
                    User.ChildUser childUser = new User.ChildUser();
                    childUser.setName(c.optString("sname"));
                    childUser.setSuid(c.optString("suid"));
                    childUser.setStatus(c.optInt("status"));
                    childUserList.add(childUser);
                }
                user.setChildUsers(childUserList);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Like parseUser, but it also copies "username" and "passwd" into the User, and the user type
     * defaults to 1 instead of 0.
     */
    public static User parseFullUser(String json) {
        User user = new User();
        try {
            JSONObject jObj = new JSONObject(json);

            int code = jObj.optInt("code");
            if (code != 0) {
                //如果有异常直接赋值code值和msg值
                user.code = code;
                user.msg = jObj.optString("msg");
            } else {
                JSONObject data = jObj.getJSONObject("data");
                String pKey = data.optString("secrect");
                user.setSecrect(pKey);
                String userInfo = data.optString("user");
                // 使用秘钥解密user
                String info = UrlCipher.decryptWithKey(userInfo, pKey);
                Logger.info("解密===");
                JSONObject userObj = new JSONObject(info);
                userObj.optLong("expires");
                user.setToken(userObj.optString("token"));
                user.setmName(userObj.optString("username"));
                user.setUid(userObj.optInt("uid"));
                user.setUserType(userObj.optInt("type", 1));
                user.setmPass(userObj.optString("passwd"));
                user.setMobile(userObj.optString("mobile"));
                // As in the other user parsers, a missing "suser" ends parsing here with the
                // fields above already set.
                JSONArray suserArray = userObj.getJSONArray("suser");
                List<User.ChildUser> childUserList = new ArrayList<>();
                for (int i = 0; i < suserArray.length(); i++) {
                    JSONObject c = suserArray.getJSONObject(i);
                    User.ChildUser childUser = new User.ChildUser();
                    childUser.setName(c.optString("sname"));
                    childUser.setSuid(c.optString("suid"));
                    childUser.setStatus(c.optInt("status"));
                    childUserList.add(childUser);
                }
                user.setChildUsers(childUserList);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    //订单：
    public static Order parseOrder(String json) {
        // For a nonzero code, only code and msg are set and getData() stays at its initial value.
        Order order = new Order();

        try {
            JSONObject jObj = new JSONObject(json);
            int code = jObj.optInt("code");
            if (code != 0) {
                //如果有异常直接赋值code值和msg值
                order.code = code;
                order.msg = jObj.optString("msg");
            } else {
                // The inner beans are created with order.new because they are inner classes bound
                // to this Order.
                order.setData(order.new Data());
                //解析订单中得data
                JSONObject dataObj = jObj.optJSONObject("data");
                order.getData().setOrderid(dataObj.optString("orderid"));
                //订单金额
                order.getData().setAmount(dataObj.optInt("amount"));
                order.getData().setItem_id(dataObj.optString("item_id"));
                order.getData().setItem_name(dataObj.optString("item_name"));
                //支付列表
                order.getData().setPaylist(order.new Paylist());
                JSONObject paylistObj = dataObj.optJSONObject("paylist");
                JSONObject aliObj = paylistObj.optJSONObject("ali");
                JSONObject bankObj = paylistObj.optJSONObject("bank");
                JSONObject wxObj = paylistObj.optJSONObject("wx");
                order.getData().getPaylist().setAli(order.new Ali());
                //获取并保存支付的tag支付列表
                int ali_enable = aliObj.optInt("enabled");
                order.getData().getPaylist().getAli().setEnabled(ali_enable);
                order.getData().getPaylist().getAli().setPayid(aliObj.optString("payid"));
                order.getData().getPaylist().setBank(order.new Bank());
                int bank_enable = bankObj.optInt("enabled");
                order.getData().getPaylist().getBank().setEnabled(bank_enable);
                order.getData().getPaylist().getBank().setPayid(bankObj.optString("payid"));
                //获取微信支付的
                order.getData().getPaylist().setWx(order.new Wx());
                int wx_enable = wxObj.optInt("enabled");
                order.getData().getPaylist().getWx().setEnabled(wx_enable);
                order.getData().getPaylist().getWx().setPayid(wxObj.optString("payid"));


                //获取优惠券信息
                Order.Voucher voucher = order.new Voucher();
                order.getData().setVoucher(voucher);
                JSONObject voucherObj = dataObj.optJSONObject("voucher");
                // Unlike the pay entries, "voucher" is optional. An empty object stands in, which
                // gives enabled 0 and no voucher list to read.
                if (voucherObj == null) {
                    voucherObj = new JSONObject();
                }
                order.getData().getVoucher().setEnabled(voucherObj.optInt("enabled"));
                JSONArray voucherArray = voucherObj.optJSONArray("voucherlist");

                // Installs the new Voucher's own voucherlist field. The loop appends to it through
                // getVoucherlist(), so it relies on that field already holding an empty list.
                order.getData().getVoucher().setVoucherlist(voucher.voucherlist);
                if (voucherArray != null) {
                    for (int i = 0; i < voucherArray.length(); i++) {
                        //创建并将该对象添加至list
                        order.getData().getVoucher().getVoucherlist().add(order.new voucherItem());
                        // Each array element must be an object. optJSONObject gives null for
                        // anything else.
                        JSONObject item = voucherArray.optJSONObject(i);
                        order.getData().getVoucher().getVoucherlist().get(i).setVoucherid(item.optString("voucherid"));
                        order.getData().getVoucher().getVoucherlist().get(i).setDesc(item.optString("desc"));
                        // A missing "money" becomes NaN, not 0.
                        order.getData().getVoucher().getVoucherlist().get(i).setMoney(item.optDouble("money"));
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return order;
    }

    public static SignUrl parseSignUrl(String json) {
        SignUrl signUrl = new SignUrl();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            if (code != 0) {
                signUrl.code = code;
                signUrl.msg = jsonObject.optString("msg");
            } else {
                //赋值定义的data数据创建对象
                signUrl.setData(signUrl.new Data());
                //将json字符串中的data取出
                JSONObject dataObj = jsonObject.optJSONObject("data");
                // When code is 0, "data" and its "pay" object are expected to be present.
                signUrl.getData().setOrderid(dataObj.optString("orderid"));
                JSONObject payObj = dataObj.optJSONObject("pay");
                signUrl.getData().setPay(signUrl.new Pay());
                signUrl.getData().getPay().setIswap(payObj.optInt("iswap"));
                // Defaults to "", so a missing or empty callbackurl skips decryption and leaves
                // the callback URL at its initial value.
                String callbackurl = payObj.optString("callbackurl", "");
                if(!TextUtils.isEmpty(callbackurl)){
                    // Only the callback URL goes through UrlCipher.decryptWithSecretAlt. The pay
                    // URL and pay id below are stored as received.
                    signUrl.getData().getPay().setCallbackurl(UrlCipher.decryptWithSecretAlt(callbackurl));
                }
                signUrl.getData().getPay().setPayurl(payObj.optString("payurl"));
                signUrl.getData().getPay().setPayid(payObj.optString("payid"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return signUrl;
    }

    public static PersonCentre parsePersonCentre(String json) {
        PersonCentre result = new PersonCentre();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            if (code != 0) {
                result.code = code;
                result.msg = jsonObject.optString("msg");
            } else {
                PersonCentre.Data data = result.new Data();
                result.setData(data);
                //获取data
                JSONObject dataObj = jsonObject.optJSONObject("data");
                // "isadult" is read as an int, so a missing key becomes 0. The voucher counts that
                // follow are kept as strings.
                result.getData().setIsadult(dataObj.optInt("isadult"));
                result.getData().setVoucher_expire(dataObj.optString("voucher_expire"));
                result.getData().setVoucher_unused(dataObj.optString("voucher_unused"));
                result.getData().setVoucher_used(dataObj.optString("voucher_used"));
                result.getData().setCardid(dataObj.optString("cardid"));
                result.getData().setName(dataObj.optString("name"));
                result.getData().setMobile(dataObj.optString("mobile"));
                JSONArray serviceArray = dataObj.optJSONArray("service");
                // Installs the Data object's own service field, which the loop fills in place
                // through getService().
                result.getData().setService(data.service);
                if (serviceArray != null) {
                    for (int i = 0; i < serviceArray.length(); i++) {
                        // Adds before get(i), so entry i of the list matches element i of the
                        // "service" array.
                        result.getData().getService().add(result.new ServieItem());
                        JSONObject item = serviceArray.optJSONObject(i);
                        result.getData().getService().get(i).setContent(item.optString("content"));
                        result.getData().getService().get(i).setName(item.optString("name"));

                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static CanuseCommonBean parseCanuseCommon(String json){
        CanuseCommonBean result = new CanuseCommonBean();

        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            if(code!=0){
                result.code = code;
                result.msg = jsonObject.optString("msg");
            }else{
                CanuseCommonBean.Data dt = result.new Data();
                result.setData(dt);
                JSONObject dataObj = jsonObject.optJSONObject("data");
                // When "voucher" is absent, only the total is set and the list stays as created.
                JSONArray voucherAry = dataObj.optJSONArray("voucher");
                result.getData().setVoucher(dt.voucher);
                result.getData().setTotal(dataObj.optInt("total"));
                if(voucherAry!=null){
                    for(int i = 0;i<voucherAry.length();i++){
                        // Each entry is appended and then filled through get(i), so the list must
                        // start empty for the indexes to line up.
                        result.getData().getVoucher().add(result.new VoucherItem());
                        JSONObject item = voucherAry.optJSONObject(i);
                        result.getData().getVoucher().get(i).setName(item.optString("name"));
                        result.getData().getVoucher().get(i).setDesc(item.optString("desc"));
                        // Here "money" is kept as a string, unlike the double read in parseOrder.
                        result.getData().getVoucher().get(i).setMoney(item.optString("money"));
                        result.getData().getVoucher().get(i).setEtime(item.optString("etime"));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static PayRecord parsePayRecord(String json){
        PayRecord result = new PayRecord();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            if(code!=0) {
                result.code = code;
                result.msg = jsonObject.optString("msg");
            }else{
                //获取Data数据
                PayRecord.Data dt = result.new Data();
                result.setData(dt);
                JSONObject dataObj = jsonObject.optJSONObject("data");
                JSONArray orderAry= dataObj.optJSONArray("order");
                // Installs Data's own order list, which is then filled in place.
                result.getData().setOrder(dt.order);
                result.getData().setTotal(dataObj.optInt("total"));
                if(orderAry!=null){
                    for(int i=0;i<orderAry.length();i++){
                        // Appends the item first so get(i) addresses it below.
                        result.getData().getOrder().add(result.new OrderItem());
                        JSONObject item = orderAry.optJSONObject(i);
                        result.getData().getOrder().get(i).setOrderid(item.optString("orderid"));
                        result.getData().getOrder().get(i).setCtime(item.optString("ctime"));
                        // A missing "money" becomes NaN.
                        result.getData().getOrder().get(i).setMoney(item.optDouble("money"));
                        result.getData().getOrder().get(i).setNomal(result.new Nomal());
                        // Every order entry is expected to carry both a "nomal" object and a
                        // "voucher" object. Each gets a fresh bean before its fields are copied.
                        JSONObject nomalObj = item.optJSONObject("nomal");
                        result.getData().getOrder().get(i).getNomal().setAmount(nomalObj.optString("amount"));
                        result.getData().getOrder().get(i).getNomal().setPayid(nomalObj.optString("payid"));
                        result.getData().getOrder().get(i).setVoucher(result.new Voucher());
                        JSONObject voucherObj = item.optJSONObject("voucher");
                        result.getData().getOrder().get(i).getVoucher().setAmount(voucherObj.optString("amount"));
                        result.getData().getOrder().get(i).getVoucher().setPayid(voucherObj.optString("payid"));
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return  result;
    }

    /**
     * 查找返回的code值
     */
    public static int parseCode(String json) {
        // Returns -1 for text that is not a JSON object, and 0 when the object lacks "code"
        // because optInt defaults to 0.
        int code = -1;
        try {
            JSONObject jobj = new JSONObject(json);
            code = jobj.optInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 查找返回的msg值
     */
    public static String parseMsg(String json) {
        JSONObject jobj=null;
        try {
            jobj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Gives "" both for unparsable text and for a missing "msg", so callers never receive
        // null.
        return  jobj == null ? "" : jobj.optString("msg", "");
    }

    /**
     * Returns null on malformed input after logging, and parseBean then returns null.
     */
    private JSONObject createJsonObject(String json){
        JSONObject obj=null;
        try {
            obj=new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "create jsonobject exception");
            e.printStackTrace();
        }
        return obj;
    }

    private  double getDouble(String key) throws JSONException {
        // Gives -1 only when no object is stored. Otherwise getDouble throws JSONException for a
        // missing or non-numeric key.
        double ret=-1;
        if(json!=null) ret=json.getDouble(key);
        return ret;
    }


}
