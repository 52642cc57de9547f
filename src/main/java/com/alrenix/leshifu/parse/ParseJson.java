/*
 * Reads a JSON response body for its "code" field to decide success and for its "resultText"
 * string; any parse or lookup failure is caught and yields a default value rather than an
 * exception.
 */
package com.alrenix.leshifu.parse;

import org.json.JSONObject;

public class ParseJson {
    /**
     * 判断返回的json数据是成功还是错误
     * @param json
     * @return
     */
    public static boolean isSuccess(String json){
        int code = -1;
        try {
            code = getParseCode(json);
        }catch (Exception e){

        }
        return code == 0 ? true:false;
    }

    /**
     * 获取code码结果
     * @param json
     * @return
     */
    private static int getParseCode(String json){
        int code = -1;
        try {
            JSONObject jsonObject = new JSONObject(json);
            Object codeObj = jsonObject.opt("code");
            if (codeObj instanceof Integer) {
                code = (Integer) codeObj;
            } else if (codeObj instanceof String) {
                code = Integer.parseInt(codeObj.toString());
            } else {
                // A missing code, or one of another type such as a Long, counts as 0, so such a
                // body is a success.
                code = 0;
            }
        }catch (Exception e){

        }

        return code;
    }

    public static String getParseResult(String json){
        String resultText = "";
        try{
            JSONObject jsonObject = new JSONObject(json);
            // A missing key makes get throw, and the result stays the empty string.
            resultText=jsonObject.get("resultText").toString();
        }catch (Exception e){

        }
        return resultText;
    }
}
