/*
 * Runs the app's home screen: onCreate builds the shop-list, about-us and banner URLs from string
 * resources, wires the grid images and buttons, and starts SaxParseApplyTask2. That task parses an
 * XML banner list with SAX, downloads three banner images on a worker thread, and then fills the
 * Gallery with either the downloaded images or bundled ones. Clicks and horizontal flings start
 * other activities and pass the target page as a "url" extra. The search button runs
 * SubmitApplyTask, which reads a page address from a search service and opens it. Back must be
 * pressed twice within two seconds to exit, and finish() wipes the local database and the
 * "data.db" preferences first.
 */
package com.fenrotec.leshancar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.fenrotec.leshancar.entity.DbOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The activity is the click listener for the grid images and buttons, the touch listener for the
 * background layout, and the listener for the GestureDetector it creates, so all three sets of
 * callbacks below run on this one instance.
 */
public class MainActivity extends Activity implements View.OnClickListener,
		GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * 程序标题图片
	 */
	private ImageView app_title_pic = null;

	/**
	 * 装图片数组 九宫格图片
	 */
	private int[] mypicture = { R.drawable.g1, R.drawable.g2, R.drawable.g3,
			R.drawable.g4, R.drawable.g5, R.drawable.g6 };

	// 变量声明
	private Gallery gallery;
	private ImageView login_btn;
	private ImageView gallery_btn;
	private EditText searchKeywords = null;
	private TextView search_btn = null;
	private String search_url = null;
	private GestureDetector detector;
	/**
	 * Set to 1 to 4 by the first four grid cases just before it is put into the extras; the fifth
	 * and sixth grid cases don't send it.
	 */
	private int flag_page;
	/**
	 * Pixel size is captured once in onCreate; MyAdapter and MyAdapter3 size each banner from this
	 * width.
	 */
	private int screenWidth;
	private int screenHeight;
	private LinearLayout line;
	private ProgressBar progressbar1;

	/**
	 * Shown by the search click and dismissed in SubmitApplyTask.onPostExecute, so the two must
	 * stay paired.
	 */
	public ProgressDialog myDialog = null;
	public ProgressDialog myDialog2 = null;

	private ImageView home_btn = null; // 回到首页

	private ImageSwitcher switcher; // 分页按钮

	private ImageView yuyin = null; // 语音搜索按钮

	private TextView mCategoryText = null; // 语音显示文字框

	/*
	 * 九宫格入口图片变量
	 */
	private ImageView mv1 = null;
	private ImageView mv2 = null;
	private ImageView mv3 = null;
	private ImageView mv4 = null;

	private ImageView mv5 = null;
	private ImageView mv6 = null;

	/**
	 * Page-indicator images indexed by the selected gallery position; both banner adapters supply
	 * three items at most, so positions 0 to 2 always have an entry here.
	 */
	private int[] picture1 = { R.drawable.pp1, R.drawable.pp2, R.drawable.pp3 };

	/**
	 * Static, so the timer and both flags are shared by every instance of the activity.
	 */
	static Timer tExit = new Timer(); // 定时器 退出动作
	/**
	 * True from the first back press until the reset task runs; a back press while it is true
	 * exits.
	 */
	private static volatile Boolean isExit = false;
	/**
	 * Keeps a second reset from being scheduled while one is still pending.
	 */
	private static volatile Boolean hasTask = false;

	/**
	 * 两秒后重置退出标志
	 */
	TimerTask task = new TimerTask() {
		// A TimerTask can be scheduled only once, so onKeyDown schedules a new TimerTask that runs
		// this one; hasTask is true while it is pending.
		@Override
		public void run() {
			// Clearing both flags closes the two-press window, so the next back press shows the
			// toast again and schedules a fresh reset.
			hasTask = false;
			isExit = false;
		}
	};

	/*
	 * url变量定义
	 */
	String url1;

	String url2;

	String url3;

	String url4;

	String url5;

	// 关于我们 的接口
	String url6;

	String wurl; // 广告图片wap用的地址
	String weburl = null; // 广告面页地址
	int count = 0; // 广告页广告用的
	int count2 = 0; // 广告页广告用的

	int count3 = 0;

	int[] pic = { R.drawable.banner01, R.drawable.banner02, R.drawable.banner03 };

	// 广告页项目参数
	String regid; // 项目id

	String s2_id; // 分类id
	String s3_id; // 分类id
	String s4_id; // 分类id
	String s5_id; // 分类id

	// 图片广告参数
	String p1; // 广告点击图片url地址
	String p2; // 广告点击图片url地址
	String p3; // 广告点击图片url地址

	Drawable d1; // 广告点击图片
	Drawable d2; // 广告点击图片
	Drawable d3; // 广告点击图片

	String myregid;

	String phonenumber; // 判断是否登陆过

	/**
	 * Written on the worker thread in doInBackground and read by MyAdapter on the main thread,
	 * which only happens after onPostExecute has attached the adapter.
	 */
	Drawable[] pictures; // 广告图片数组

	String commen_url;
	URL ser_url;
	URL game_url;

	String tourl; // 广告点击事件网址

	WebShopList webshoplist; // 广告数据列表
	
	List<WebShopItem> wshopitem;

	private WebShopList wshoplist;

	 private SharedPreferences mSharedPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏 app icon
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		/*
		 * 进度条 广告页
		 */
		progressbar1 = (ProgressBar) findViewById(R.id.progressBar1);

		/*
		 * 广告页面的参数处理区 接口commen_url+regid(项目id)+s2-5(分类)_id
		 */
		regid = getResources().getString(R.string.regid);

		s2_id = getResources().getString(R.string.s2_id);
		s3_id = getResources().getString(R.string.s3_id);
		s4_id = getResources().getString(R.string.s4_id);
		s5_id = getResources().getString(R.string.s5_id);

		commen_url = getResources().getString(R.string.commen_url); // 广告页接口头部

		// Each list URL is commen_url plus the project id and a snort value. For example, with
		// commen_url C and regid R, url1 is C?regid=R&snort=pe and url2 is
		// C?regid=R&snort=shop&s_id= followed by s2_id.
		url1 = commen_url + "?regid=" + regid + "&snort=pe";
		url2 = commen_url + "?regid=" + regid + "&snort=shop&s_id=" + s2_id;
		url3 = commen_url + "?regid=" + regid + "&snort=shop&s_id=" + s3_id;
		url4 = commen_url + "?regid=" + regid + "&snort=shop&s_id=" + s4_id;
		url5 = commen_url + "?regid=" + regid + "&snort=shop&s_id=" + s5_id;

		url6 = getResources().getString(R.string.aboutus) + "?regid=" + regid;

		// 广告页图片接口
		wurl = getResources().getString(R.string.wurl);
		weburl = wurl + "?regid=" + regid;

		// 广告页
		new SaxParseApplyTask2().execute(weburl);

		// 实例化WindowManager
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		// 实例化九宫格imageview
		mv1 = (ImageView) findViewById(R.id.mv1);
		mv2 = (ImageView) findViewById(R.id.mv2);
		mv3 = (ImageView) findViewById(R.id.mv3);
		mv4 = (ImageView) findViewById(R.id.mv4);
		mv5 = (ImageView) findViewById(R.id.mv5);
		mv6 = (ImageView) findViewById(R.id.mv6);

		// 设置九宫格imageview
		mv1.setOnClickListener(this);
		mv2.setOnClickListener(this);
		mv3.setOnClickListener(this);
		mv4.setOnClickListener(this);
		mv5.setOnClickListener(this);
		mv6.setOnClickListener(this);

		// 实例化页面背景框
		line = (LinearLayout) findViewById(R.id.line);

		// 实例化应用标题图片
		app_title_pic = (ImageView) findViewById(R.id.app_title_pic);

		// 游戏推荐页面URL链接
		try {
			// onFling builds the same address again from the resource on its own instead of
			// reading this field.
			game_url = new URL(getResources().getString(R.string.game_url)
					+ "?t=a");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		// 实例化控件
		login_btn = (ImageView) findViewById(R.id.login_btn); // 用户登录
		gallery_btn = (ImageView) findViewById(R.id.gallery_btn); // 逛街目标
		home_btn = (ImageView) findViewById(R.id.home_btn); // 回到首页
		switcher = (ImageSwitcher) findViewById(R.id.switcher); // 分页按钮
		searchKeywords = (EditText) findViewById(R.id.searchKeywords); // 搜索输入框
		search_btn = (TextView) findViewById(R.id.search_btn); // 搜索按钮
		// The activity itself is passed as the OnGestureListener, so the detector calls onDown,
		// onFling and the other callbacks below.
		detector = new GestureDetector(this); // 手势检测器
		detector.setIsLongpressEnabled(true); // 长按

		mCategoryText = (TextView) findViewById(R.id.categoty);
		mCategoryText.setText(R.string.text_iat_demo);

		// Touches on the background layout are forwarded to the detector through onTouch, so
		// swipes that start on it can reach onFling.
		findViewById(R.id.line).setOnTouchListener(this);
		findViewById(R.id.line).setOnTouchListener(this);

		// 设置点击事件监听器
		login_btn.setOnClickListener(this);
		gallery_btn.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		home_btn.setOnClickListener(this);

		// 设置分页按钮
		switcher.setFactory(new ViewSwitcher.ViewFactory() {

			@Override
			public View makeView() {

				ImageView imageview = new ImageView(MainActivity.this); // 活动窗口上下文
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				imageview.setLayoutParams(params);
				return imageview;
			}

		});

		 // Must be set here because onStart runs after onCreate and reads these preferences
		 // straight away.
		 mSharedPreferences =getSharedPreferences(getPackageName(),
		 MODE_PRIVATE);

	}

	/**
	 * 将SAX解析应用于读取Internet上的XML文件获取Webshopitem对象的异步处理
	 */
	public class SaxParseApplyTask2 extends
			AsyncTask<String, Void, WebShopList> {

		/**
		 * Runs on a worker thread and stores its results in activity fields as well as returning
		 * the list. When the list is not empty it reads items 0, 1 and 2, so it relies on the feed
		 * holding at least three entries.
		 */
		@Override
		protected WebShopList doInBackground(String... strings) {
			webshoplist = getWebShopList(strings[0]);
			if (webshoplist != null && webshoplist.getAllItems().size() != 0) {
				// 依次获得广告页面的图片路径，图片链接
				p1 = webshoplist.getItem(0).getPicurl();
				p2 = webshoplist.getItem(1).getPicurl();
				p3 = webshoplist.getItem(2).getPicurl();

				// 动态加载
				try (InputStream s1 = new URL(p1).openStream();
						InputStream s2 = new URL(p2).openStream();
						InputStream s3 = new URL(p3).openStream()) {
					d1 = Drawable.createFromStream(s1, p1);
					d2 = Drawable.createFromStream(s2, p2);
					d3 = Drawable.createFromStream(s3, p3);

					// pictures is set only when all three downloads succeed; until then MyAdapter
					// shows no banner.
					pictures = new Drawable[] { d1, d2, d3 }; // 图片数组放三张图片

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The list is returned even when the image downloads failed, so onPostExecute treats
			// the fetch as a success.
			return webshoplist;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(WebShopList result) {
			// A null result means getWebShopList hit an exception while fetching or parsing.
			if (result != null) {
				Toast.makeText(MainActivity.this,
						"获取数据成功", Toast.LENGTH_SHORT).show();

				if (webshoplist != null) {
					wshopitem = webshoplist.getAllItems();

					// An empty feed falls back to the bundled banner images, and those get no
					// click handler.
					if (wshopitem.size() == 0) {
						gallery = (Gallery) findViewById(R.id.gallery); // 实例化广告图片画廊

						progressbar1.setVisibility(View.GONE);

						gallery.setAdapter(new MyAdapter3(MainActivity.this));

						gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								switcher.setImageResource(picture1[position]);
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}

						});

						count2++;

					} else {
						// The banner pictures were downloaded in doInBackground.
						// Only the first item's link is kept, so a click on any banner opens that
						// page.
						tourl = webshoplist.getItem(0).getTourl();

						gallery = (Gallery) findViewById(R.id.gallery); // 实例化广告图片画廊

						progressbar1.setVisibility(View.GONE);

						// MyAdapter reports zero items while pictures is null, so a failed image
						// download leaves this gallery blank.
						gallery.setAdapter(new MyAdapter(MainActivity.this));

						gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								switcher.setImageResource(picture1[position]); // 图片下面分页按钮
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}

						});

						gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Every banner opens ShowInfo with the same tourl, whichever
								// position was clicked.
								Intent info_intent = new Intent();
								Bundle bundle = new Bundle();
								info_intent.setClass(MainActivity.this,
										ShowInfo.class);
								bundle.putString("url", tourl);
								info_intent.putExtras(bundle);
								startActivity(info_intent);
								overridePendingTransition(R.anim.push_left_in,
										R.anim.push_left_out);
							}
						});

						count++;

						count3++;
					}

				}

			} else {
				Toast.makeText(MainActivity.this,
						"获取数据失败，请检查网络连接后重试",
						Toast.LENGTH_LONG).show();
				progressbar1.setVisibility(View.GONE);

			}
		}
	}

	// 解析广告页数据
	static WebShopList getWebShopList(String url_str) {
		// Static, with no activity state; any exception, whether from the network, the parser or
		// the handler, is swallowed and gives a null return, which callers read as failure.
		WebShopList websl = null;
		try {
			URL url_sax = new URL(url_str);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			// 禁止解析外部实体；解析器不支持时忽略
			try {
				// Each feature is set separately; a parser that rejects either one throws
				// SAXException, which is ignored so parsing still goes ahead.
				xmlreader.setFeature(
						"http://xml.org/sax/features/external-general-entities",
						false);
				xmlreader.setFeature(
						"http://xml.org/sax/features/external-parameter-entities",
						false);
			} catch (SAXException e) {
			}
			WebShopitemHandler myhandler = new WebShopitemHandler();
			xmlreader.setContentHandler(myhandler);
			// Decoding is fixed to UTF-8 here; because the InputSource is given a Reader, the
			// parser reads characters and does not apply an encoding named in the XML declaration.
			InputStreamReader isr = new InputStreamReader(url_sax.openStream(),
					"UTF-8");
			InputSource inputSource = new InputSource(isr);
			try {
				xmlreader.parse(inputSource);
			} finally {
				// Closing in finally releases the connection stream even when parse throws; the
				// exception still reaches the outer catch.
				isr.close();
			}

			// The handler builds the list during parse, so it is read only after parse has
			// returned.
			websl = myhandler.getWebShopList();

		} catch (Exception e) {

		}
		return websl;
	}

	/**
	 * 首页的动作切换
	 */
	@Override
	public void onClick(View iv) {
		// 声明Intent与Bundle
		Intent info_intent = new Intent();
		// A fresh intent and bundle are made for each click; cases that need no extras leave the
		// bundle unused.
		Bundle bundle = new Bundle();

		switch (iv.getId()) {

		// 逛街 闪购主页面

		case R.id.gallery_btn:
			info_intent.setClass(MainActivity.this, GalleryShopListActivity.class);
			startActivity(info_intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.login_btn:

			// A missing "phonenumber" key yields the "haha" default, which the check below treats
			// as not logged in. finish() clears this file, so a login lasts only until the
			// activity finishes.
			SharedPreferences mysharedPreferences = this.getSharedPreferences(
					"data.db", Activity.MODE_APPEND);
			phonenumber = mysharedPreferences.getString("phonenumber", "haha");

			if (phonenumber.equals("haha")) // 如果没有登陆过 haha为预设初始参数
			{
				// 登录等界面
				info_intent.setClass(MainActivity.this, LoginActivity.class);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				
			} else { //已经登陆了 进入后台页面

				Toast.makeText(MainActivity.this, "你已经登陆！",
						Toast.LENGTH_SHORT).show();

				Intent intent = new Intent(MainActivity.this,
						BackStageActivity.class);
				startActivity(intent);

			}

			break;

		case R.id.mv1:

			info_intent.setClass(MainActivity.this, ShopListActivity.class);
			flag_page = 1;
			// The list screen gets both the page number and the list URL built in onCreate.
			bundle.putInt("flag_page", flag_page);
			bundle.putString("url", url1);
			info_intent.putExtras(bundle);
			startActivity(info_intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.mv2:

			info_intent.setClass(MainActivity.this, ShopListActivity.class);
			flag_page = 2;
			bundle.putInt("flag_page", flag_page);
			bundle.putString("url", url2);
			info_intent.putExtras(bundle);
			startActivity(info_intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.mv3:

			info_intent.setClass(MainActivity.this, ShopListActivity.class);
			flag_page = 3;
			bundle.putInt("flag_page", flag_page);
			bundle.putString("url", url3);
			info_intent.putExtras(bundle);
			startActivity(info_intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.mv4:

			info_intent.setClass(MainActivity.this, ShopListActivity.class);
			flag_page = 4;
			bundle.putInt("flag_page", flag_page);
			bundle.putString("url", url4);
			info_intent.putExtras(bundle);
			startActivity(info_intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.mv5:

			info_intent.setClass(MainActivity.this, ShopListActivity.class);
			// Unlike mv1 to mv4, this case sends only the URL.
			bundle.putString("url", url5);
			info_intent.putExtras(bundle);
			startActivity(info_intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.mv6:

			info_intent.setClass(MainActivity.this, ShowInfo.class);
			// The about-us page opens in the same ShowInfo screen the banners use.
			bundle.putString("url", url6);
			info_intent.putExtras(bundle);
			startActivity(info_intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.search_btn: // 搜索：显示等待对话框并发送搜索请求

			// An empty search box does nothing: no dialog and no request.
			if (searchKeywords.getText().toString().length() > 0) {

				myDialog = ProgressDialog
						.show(MainActivity.this, "请求中...", "正在发送请求，请稍候......",
								true);

				// The argument is ignored; doInBackground reads the keywords from the EditText
				// field itself.
				new SubmitApplyTask().execute("");
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 应用程序退出前清除数据库和偏好数据
	 */
	@Override
	public void finish() {
		// Overriding finish means every path that finishes this activity, including the double
		// back press, deletes the "db" database and clears the "data.db" preferences before the
		// normal finish.
		DbOpenHelper dbh = new DbOpenHelper(this, "db");
		dbh.deleteDatabase(getApplicationContext());
		SharedPreferences share = getSharedPreferences("data.db",
				Activity.MODE_APPEND); // 销毁偏好中心
		share.edit().clear().commit();
		super.finish();
	}

	/*
	 * 二次回退键退出操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				// Example: a first press at 0 ms sets the flag and schedules a reset at 2000 ms. A
				// second press at 1500 ms finds the flag set and exits; a press at 2500 ms finds
				// it cleared and just shows the toast again.
				isExit = true; // ready to exit
				Toast.makeText(this, "再按一次退出应用程序", Toast.LENGTH_SHORT).show();
				if (!hasTask) {
					hasTask = true;
					// run executes on the Timer's own thread, which is why the flags it clears are
					// volatile.
					tExit.schedule(new TimerTask() {
						@Override
						public void run() {
							task.run();
						}
					}, 2000);
				}
			} else {
				finish();
				// finish runs first so its cleanup happens before the application-wide exit.
				MyApplication.getInstance().exit(); // 直接退出应用程序
			}
		} else {
			// Keys other than back keep their default handling and return value.
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * 以下为手势动作
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself go to the same detector the background layout
		// uses.
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true for the down event lets the detector keep receiving the rest of the
		// gesture, which onFling needs.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean gesture = false;

		Intent app_intent = new Intent(MainActivity.this, App_recommend.class);
		Bundle bundle = new Bundle();

		// 向前滑动
		if (e1.getX() - e2.getX() > 120) {
			bundle.putString("url", (getResources()
					.getString(R.string.game_url)) + "?t=a");
			app_intent.putExtras(bundle);
			startActivity(app_intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			gesture = true;

		} else if (e1.getX() - e2.getX() < -120) {
			// 向后滑动
			bundle.putString("url", getResources().getString(R.string.ser_url));
			app_intent.putExtras(bundle);
			startActivity(app_intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			gesture = true;
		}

		// True only when a swipe started an activity, telling the detector the fling was handled.
		return gesture;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning the detector's result lets it consume the background layout's touches once it
		// has accepted the down event.
		return detector.onTouchEvent(event);
	}

	/*
	 * 以下为广告页所使用的载入方法的适配器
	 */
	class MyAdapter extends BaseAdapter {
		private Context c;

		public MyAdapter(Context c) {
			this.c = c;
		}

		@Override
		public int getCount() {
			// Zero items until doInBackground has stored all three downloaded drawables.
			return pictures == null ? 0 : pictures.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so each call builds a new view.
			ImageView imageview = new ImageView(c);
			imageview.setImageDrawable(pictures[position]);

			imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// A 480-pixel-wide screen gets a fixed 480 by 165 banner; any other width uses the
			// full screen width and the image's wrapped height.
			if (screenWidth == 480) {
				imageview
						.setLayoutParams(new Gallery.LayoutParams(480, 165));
			} else {
				imageview.setLayoutParams(new Gallery.LayoutParams(screenWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			imageview.setAdjustViewBounds(true);

			return imageview;
		}

	}

	/*
	 * 以下为九宫格载入图片使用的适配器
	 */
	class MyAdapter2 extends BaseAdapter {
		private Context c;

		public MyAdapter2(Context c) {
			this.c = c;
		}

		@Override
		public int getCount() {
			return mypicture.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {

			// Every item reports the same id of 0, unlike the other two adapters, which return the
			// position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageview = new ImageView(c);
			imageview.setImageResource(mypicture[position]);

			imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);

			// Fixed 83 by 104 grid cells; AbsListView params suit a grid-type parent.
			imageview.setLayoutParams(new AbsListView.LayoutParams(83, 104));
			imageview.setAdjustViewBounds(true);
			return imageview;
		}

	}

	/**
	 * Supplies the bundled banner images when the server list comes back empty; the count and
	 * images come from pic.
	 */
	class MyAdapter3 extends BaseAdapter {
		private Context c;

		public MyAdapter3(Context c) {
			this.c = c;
		}

		@Override
		public int getCount() {
			return pic.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageview = new ImageView(c);
			imageview.setImageResource(pic[position]);

			imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageview
					.setLayoutParams(new Gallery.LayoutParams(screenWidth,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			imageview.setAdjustViewBounds(true);
			return imageview;
		}

	}

	// 语音搜索代码段

	public void showIatDialog() {
		// 取出保存的偏好设置参数
		String engine = mSharedPreferences.getString(
				getString(R.string.preference_key_iat_engine),
				getString(R.string.preference_default_iat_engine));
		if ("poi".equals(engine)) {
			String defaultProvince = getString(R.string.preference_default_poi_province);
			String province = mSharedPreferences.getString(
					getString(R.string.preference_key_poi_province),
					defaultProvince);

			String defaultCity = getString(R.string.preference_default_poi_city);
			String city = mSharedPreferences.getString(
					getString(R.string.preference_key_poi_city), defaultCity);

			if (!defaultProvince.equals(province)) {
				String area = "area=" + province;
				if (!defaultCity.equals(city)) {
					area += city;
				}
			}
		}
		String rate = mSharedPreferences.getString(
				getString(R.string.preference_key_iat_rate),
				getString(R.string.preference_default_iat_rate));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Looks for the stored engine among the value array; a matching index pairs with the same
		// index in the display entries array.
		String engine = mSharedPreferences.getString(
				getString(R.string.preference_key_iat_engine),
				getString(R.string.preference_default_iat_engine));
		String[] engines = getResources().getStringArray(
				R.array.preference_entries_iat_engine);
		String[] enginesValue = getResources().getStringArray(
				R.array.preference_values_iat_engine);
		for (int i = 0; i < enginesValue.length; i++) {
			if (enginesValue[i].equals(engine)) {
			}
		}
	}

	// 以下是web搜索的处理多线程代码

	private class SubmitApplyTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			// 0 means the request and read succeeded, 1 means a failure; onPostExecute picks its
			// toast from this.
			Integer iRet = 0;

			// 先把信息提交到web系统中
			String Url = "http://www.shopsearch.example/s.asp?key=";

			Intent info_intent = new Intent(MainActivity.this, ShowInfo.class);

			Bundle bundle = new Bundle();
			try {

				// Keywords are percent-encoded as UTF-8 so spaces and non-ASCII text survive in
				// the query string.
				Url += URLEncoder.encode(searchKeywords.getText().toString(),
						"utf-8");

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// If encoding fails the request still goes out, just with no keyword appended.
				iRet = 1;
			}

			try {
				URL cUrl = new URL(Url);

				HttpURLConnection connection = (HttpURLConnection) cUrl
						.openConnection();

				connection.setDoInput(true);

				connection.connect();

				InputStream is = connection.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String strLine = "";
				// The whole response body becomes the page address for ShowInfo. Lines are joined
				// without separators, so a body of two lines a and b gives the address ab.
				search_url = "";
				try {
					while ((strLine = br.readLine()) != null) {
						search_url += strLine;
					}
				} finally {
					br.close();
					connection.disconnect();
				}
				bundle.putString("url", search_url);
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			} catch (Exception e) {
				// Any failure in connecting or reading still opens ShowInfo, on the search site's
				// fallback page, and marks the result as failed.
				bundle.putString("url", "http://shopsearch.example");
				info_intent.putExtras(bundle);
				startActivity(info_intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

				Log.e(e.getMessage(), String.valueOf(e.getMessage()));
				iRet = 1;
			}

			return iRet;
		}

		@Override
		protected void onPostExecute(Integer result) {

			if (0 == result) {
				// 返回 http连接服务器成功的处理段

				MAToastNotify.ToastNotify(MainActivity.this,
						"搜索请求发送成功，正在加载页面......");

			} else {
				MAToastNotify.ToastNotify(MainActivity.this, "搜索请求发送失败，请检查网络连接后重试");

			}
			// Dismisses the dialog opened by the search click, after the toast for either outcome.
			myDialog.dismiss();
		}
	}

}
