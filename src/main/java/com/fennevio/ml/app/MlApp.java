/*
 * Runs when the app process starts. onCreate stores the instance, the HTTP and bitmap helpers and
 * the AssetManager in static fields, creates two SD-card directories and initializes the
 * ImageLoader singleton. Static getters give other code access to these objects. Login state comes
 * from two sources: a SharedPreferences "isLogin" flag and a User object serialized to a private
 * file named "user". getLoginParams combines both into request parameters. A default BankCard is
 * stored the same way, in a file named "bankCard".
 */
package com.fennevio.ml.app;

import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.entity.BankCard;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.util.FileUtil;
import com.telrodex.util.SharedPreferencesUtils;
import com.telrodex.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MlApp extends Application {

	private static HttpUtils hu;
	private static BitmapUtils bu;
	public static ImageLoader imageLoader;
	/**
	 * Holds null until onCreate runs, so getInstance returns null before that point.
	 */
	private static MlApp myapp;
	public static AssetManager assetManager;// 取assets下文件
	/**
	 * Kept only in memory; it resets to true every time the process starts.
	 */
	private boolean isDownload = true;

	@Override
	public void onCreate() {
		super.onCreate();
		
		myapp = MlApp.this;
		hu = new HttpUtils();
		bu = new BitmapUtils(MlApp.this);
		FileUtil.createSDDir(Constants.CACHE_DIR);
		FileUtil.createSDDir(Constants.DOWNLOAD_DIR);
		
		// 初始化ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).
				threadPriority(Thread.NORM_PRIORITY - 2).
				denyCacheImageMultipleSizesInMemory().
				diskCacheFileNameGenerator(new Md5FileNameGenerator()).
				tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		
		// The ImageLoader must be initialized before the imageLoader field or any display call is
		// used.
		ImageLoader.getInstance().init(config);
		imageLoader = ImageLoader.getInstance();
		assetManager = getResources().getAssets();
	}

	public static MlApp getInstance() {
		return myapp;
	}

	/**
	 * The four option builders differ only in the drawable shown for an empty URI or a failed
	 * load. RGB_565 stores 2 bytes per pixel, half the size of ARGB_8888.
	 */
	public static DisplayImageOptions getDefaultOptions() {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageForEmptyUri(R.drawable.no_pic);
		b.showImageOnFail(R.drawable.no_pic);
		b.showImageOnLoading(R.drawable.loading);
		b.resetViewBeforeLoading(true);
		b.cacheOnDisk(true);
		b.cacheInMemory(true);
		b.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		b.bitmapConfig(Bitmap.Config.RGB_565);
		return b.build();
	}

	public static DisplayImageOptions get100_80Options() {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageForEmptyUri(R.drawable.no_pic_100_80);
		b.showImageOnFail(R.drawable.no_pic_100_80);
		b.showImageOnLoading(R.drawable.loading);
		b.resetViewBeforeLoading(true);
		b.cacheOnDisk(true);
		b.cacheInMemory(true);
		b.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		b.bitmapConfig(Bitmap.Config.RGB_565);
		return b.build();
	}

	public static DisplayImageOptions get120_75Options() {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageForEmptyUri(R.drawable.no_pic_120_75);
		b.showImageOnFail(R.drawable.no_pic_120_75);
		b.showImageOnLoading(R.drawable.loading);
		b.resetViewBeforeLoading(true);
		b.cacheOnDisk(true);
		b.cacheInMemory(true);
		b.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		b.bitmapConfig(Bitmap.Config.RGB_565);
		return b.build();
	}

	public static DisplayImageOptions getDenglu() {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		b.showImageForEmptyUri(R.drawable.gerenzhongxin);
		b.showImageOnFail(R.drawable.gerenzhongxin);
		b.showImageOnLoading(R.drawable.loading);
		b.resetViewBeforeLoading(true);
		b.cacheOnDisk(true);
		b.cacheInMemory(true);
		b.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		b.bitmapConfig(Bitmap.Config.RGB_565);
		return b.build();
	}

	public static HttpUtils getHttpUtilsInstance() {
		if (hu == null) {
			hu = new HttpUtils();
		}
		return hu;
	}

	public static BitmapUtils getBitmapUtilsInstance() {
		if (bu == null) {
			// Falls back to the stored application instance, so if this is called before onCreate,
			// it passes null.
			bu = new BitmapUtils(MlApp.getInstance());
		}
		return bu;
	}
	
	public boolean isLogin() {
		// The stored value must be a Boolean; false is returned when the key is absent.
		return (Boolean) SharedPreferencesUtils.getParam(
				this, "isLogin", false);
	}
	
	public void clearLoginUser() {
		// An empty User is written rather than deleting the file, so getLogin still returns a
		// non-null User afterwards.
		saveObject(new User(), "user");
	}

	public User getLogin() {
		return (User) readObject("user");
	}
	
	public void saveUser(User user) {
		saveObject(user, "user");
	}
	
	

	public void saveDefaultBankCard(BankCard bankCard) {
		saveObject(bankCard, "bankCard");
	}
	
	public BankCard getDefaultBankCard() {
		return (BankCard) readObject("bankCard");
	}
	
	/**
	 * 保存对象
	 */
	public boolean saveObject(Object ser, String file) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		boolean isSuccess = false;
		try {
			// MODE_PRIVATE replaces any earlier contents of the file.
			fos = openFileOutput(file, MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			// The result becomes true only after the write and flush both succeed, so any
			// exception leaves it false.
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close has its own try block, so a null stream or a failed close does not skip
			// the other close.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return isSuccess;
	}

	/**
	 * 读取对象
	 */
	public Object readObject(String file) {
		// A missing file returns null without opening any stream.
		if (!isExistDataCache(file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Object reObject = null;
		try {
			fis = openFileInput(file);
			ois = new ObjectInputStream(fis);
			// Callers cast this result to the type they expect, so the file must hold an object of
			// that type, or the cast throws ClassCastException.
			reObject = ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				ois.close();
				fis.close();
			} catch (Exception e) {
			}
		}
		return reObject;
	}

	/**
	 * 判断缓存是否存在
	 */
	private boolean isExistDataCache(String cachefile) {
		boolean exist = false;
		// Resolves the name in the same private files directory that openFileOutput and
		// openFileInput use.
		File data = getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}

	public RequestParams getLoginParams() {
		RequestParams params = new RequestParams();
		User user = getLogin();
		// The login flag alone is not enough: a cleared login leaves an empty User behind, so the
		// ID must also be non-empty. In any other case, the parameters come back empty.
		if(isLogin() && user != null && !StringUtils.isEmpty(user.getID())) {
			params.addQueryStringParameter("MemberId",
					user.getID());
			params.addQueryStringParameter(
					"AppPass", user.getAppPass());
		}
		return params;
	}
	
	public boolean isDownload() {
		return isDownload;
	}

	public void setIsDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	
}
