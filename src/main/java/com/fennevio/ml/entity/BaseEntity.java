/*
 * Superclass of entities such as BankCard and BaoMing. It carries a serialVersionUID and static
 * Gson helpers that convert between JSON strings and objects. The parsing helpers return null on
 * failure instead of throwing, although parseToT catches only JsonSyntaxException. The writing
 * helpers turn one object or a list into a JSON string.
 */
package com.fennevio.ml.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("unchecked")
	public static <T> List<T> parseToList(String json,Type typeToken) {
		
		List<T> data = null;
		
		if(data == null){
			try {
				// Any exception, including one from malformed JSON, is printed and leaves null as
				// the result.
				data = new Gson().fromJson(json, typeToken);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return data;
	}
	
	public static <T> T parseToT(String json,Class<T> cla){
		T t = null;
		try {
			t = new Gson().fromJson(json, cla);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		
		return t;
	}
	
	/**
	 * json字符串转Java对象
	 * @param jsonStr
	 * @param typeOfT
	 * @return
	 */
	public static <T> List<T> jsonArrayToJava(String jsonStr, Type typeOfT){
		List<T> result = null;
		// This is the same conversion as parseToList, but failures are swallowed silently, so a
		// null result carries no trace of its cause.
		try {
			GsonBuilder gsonb=new GsonBuilder();
			Gson gson=gsonb.create();
			result = gson.fromJson(jsonStr, typeOfT);
		} catch (Exception e) {}
		return result;
	}
	
	/**
	 * java对象转json字符串
	 * @param javaObj
	 * @param typeOfT
	 * @return
	 */
	public static String javaToJson(Object javaObj,Type typeOfT){
		String jsonStr = null;
		try {
			GsonBuilder gsonb=new GsonBuilder();
			Gson gson=gsonb.create();
			// typeOfT tells Gson which declared type to write as, which matters for generic lists
			// whose element type is erased; any failure yields null.
			jsonStr = gson.toJson(javaObj, typeOfT);
		} catch (Exception e) {}
		
		return jsonStr;
	}
	
	/** 
     * 得到实体对象的json格式字符串 
     * @param obj 
     * @return 
     */  
    public static String getJsonStringByEntity(Object obj){  
        Gson gson = new Gson();    
        return gson.toJson(obj);
	}
	
	/**
	 * 获取List对象的json字符串
	 * @param list
	 * @return
	 */
	public static <E> String getJsonStringByList(List<E> list){  
        // Each element is converted on its own and joined with commas, with none after the last.
        // For example, two elements that convert to {"a":1} and {"a":2} give [{"a":1},{"a":2}]. An
        // empty list gives [], and a null list throws NullPointerException at size().
        StringBuilder strJson = new StringBuilder("["); 
        Gson gson = new Gson();
        for (int i = 0; i < list.size(); i++) {  
            if (i != list.size() - 1) {  
            	strJson.append(gson.toJson(list.get(i)) + ",");  
            } else {  
            	strJson.append(gson.toJson(list.get(i)));  
            }  
        }  
        strJson.append("]");  
        return strJson.toString();  
	}
}
