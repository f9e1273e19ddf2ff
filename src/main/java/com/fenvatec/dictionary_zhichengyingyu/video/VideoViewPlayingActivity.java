/*
 * A second player activity built on the SDK's BVideoView, taking the same "playList" and "current"
 * extras plus "isHW" for the decode mode and "isDownload". It implements the view's callbacks
 * itself and routes UI work through VideoHandler. playCurrent chooses a local file, a temp file or
 * the remote URL in the same way as MVideoPlayer, but also records localReady. onError uses that
 * flag to fall back once from local playback to the remote URL.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.baidu.cyberplayer.sdk.BVideoView;
import com.baidu.cyberplayer.sdk.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.sdk.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.sdk.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.sdk.BVideoView.OnPreparedListener;
import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.model.VideoPlayList;

import java.io.File;

public class VideoViewPlayingActivity extends Activity implements OnCompletionListener,OnErrorListener,OnInfoListener,OnPreparedListener{
	
	final String TAG=VideoViewPlayingActivity.class.getName();
	static final int MSG_START=0,MSG_PROGRESS=1,MSG_ERROR=100,MSG_SWITCH=110,MSG_COMPLETE=1000;//一些与播放有关的信息
	private PowerManager.WakeLock wakeLock=null; //播放时保持屏幕常亮
	String playUrl=null,url=null;//播放链接
	private String localPath=null;//本地下载文件的路径，如果已经下载了，就从本地播放
	ImageButton playButton=null,previousButton=null,nextButton=null;
	View controlPanel=null;
	SeekBar seekBar=null;
	TextView positionText=null,durationText=null,statusText=null;
	BVideoView videoView=null;
	private boolean hardwareDecode=false;
	/**
	 * True while playUrl points at a local or temp file; onError clears it after one fallback, so
	 * a second error shows a toast instead.
	 */
	private boolean localReady;//本地文件就绪标志
	
	private VideoDownloader downloader;//文件下载器
	
	private String accessKey="YOUR_ACCESS_KEY";
	private String secretKey="YOUR_SECRET_KEY";
	
	/**
	 * onError restarts the remote stream at seekPosition, in milliseconds.
	 */
	int seekPosition=0,currentIndex;//当前播放的索引位置   
	VideoPlayList playList,currentItem;
	ProgressDialog progressDialog=null;
	Handler handler=new VideoHandler(this);
	private boolean controlsVisible=true;//刚刚进入是要显示控制面板的
	private long lastTouchTime;
	
	/**
	 * The first onResume follows onCreate, where playback is already starting, so only later
	 * resumes call videoView.resume().
	 */
	boolean firstResume=true;//第一次初始化

	@Override
	protected void onCreate(Bundle savedInstanceState) {    
		super.onCreate(savedInstanceState); 
		PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,"VideoViewPlayingActivity" );
		// 初始化全局Context，请调用此方法
		BCyberPlayerFactory.init(this);
		// 初始化播放引擎，只需调用一次
		BCyberPlayerFactory.createEngineManager().initCyberPlayerEngine(accessKey, secretKey);
		setContentView(R.layout.video_view_playing);
		// "isHW" defaults to false, which selects mode 1, software decoding.
		hardwareDecode=getIntent().getBooleanExtra("isHW", false);
		playList=(VideoPlayList)getIntent().getSerializableExtra("playList");
		currentIndex=getIntent().getIntExtra("current", 0);
		
		  playButton=(ImageButton)findViewById(R.id.playButton);
		  previousButton=(ImageButton)findViewById(R.id.previousButton);
		  nextButton=(ImageButton)findViewById(R.id.nextButton);
		  controlPanel=(View)findViewById(R.id.controlPanel);
		  seekBar=(SeekBar)findViewById(R.id.seekBar1);
		  durationText=(TextView)findViewById(R.id.durationText);
		  positionText=(TextView)findViewById(R.id.positionText);
		  statusText=(TextView)findViewById(R.id.statusText);
		  
		  playButton.setOnClickListener(new VideoPlayClickListener(this));
		  previousButton.setOnClickListener(new VideoPreviousClickListener(this));
		  nextButton.setOnClickListener(new VideoNextClickListener(this));
		  
		  seekBar.setOnSeekBarChangeListener(new VideoSeekListener(this));
		  
		  videoView=(BVideoView)this.findViewById(R.id.videoView1);
		  videoView.setOnPreparedListener(this);//初始化后准备好视频后触发
		  videoView.setOnCompletionListener(this);//完成播放时触发
		  videoView.setOnErrorListener(this);//播放错误时触发
		  videoView.setOnInfoListener(this);//包含各种消息时触发,包括缓冲，视频渲染，音频渲染
		  
		  //设置解码模式：0为硬解码，1为软解码
		  videoView.setDecodeMode(hardwareDecode?0:1);
		  // Called last, after the listeners are attached, so the callbacks for the first item
		  // reach this activity.
		  playCurrent();
		}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(downloader!=null){
			downloader.cancel();
		}
		
	}
	
	@Override
	public void onCompletion() {
		Log.v(TAG, "onCompletion");
		// Polling stops before MSG_COMPLETE so the finished item's position is no longer pushed to
		// the seek bar.
		handler.removeMessages(MSG_PROGRESS);
		handler.sendEmptyMessage(MSG_COMPLETE);
		
	}
	
	//把秒数以 时:分:秒 或 分:秒 的格式显示到文本标签
	static void setDurationText(TextView view, int seconds){
		int hours=seconds/3600;
		int minutes=seconds%3600/60;
		int secs=seconds%60;
		view.setText(hours!=0
				?String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs))
				:String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(secs)));
	}
	
	@Override
	public boolean onError(int what, int extra) {
		Log.v(TAG, "onError");
		handler.removeMessages(MSG_PROGRESS);
		if(localReady&& downloader!=null){
			Log.d(TAG, "使用网络地址播放...");
			// Marked as buffering while the stream changes from the local file to the network.
			downloader.setBuffering(true);
			videoView.pause();
			playUrl=url;
			videoView.setVideoPath(playUrl);
			videoView.seekTo(seekPosition);
			videoView.start();
			handler.sendEmptyMessage(MSG_SWITCH);
			System.out.println("Restart..."+seekPosition);
			localReady=false;//网络切换只切换一次
		}else{
			CommonHelper.showToastText(this, "您播放的视频出现错误,请重新尝试播放。");
		}
		return false;
	}
	

	@Override
	public boolean onInfo(int what, int extra) {
		switch(what){
		case 701:
			if(downloader!=null)downloader.setBuffering(true);
			System.out.println("开始缓冲..." + extra);
			break;
		case 702:
			if(downloader!=null)downloader.setBuffering(false);
			System.out.println("结束缓冲..." + extra);
			break;
		default:
			
		}
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(wakeLock!=null&&wakeLock.isHeld()){
			wakeLock.release();
		}
		// No position is saved here; onResume relies on videoView.resume() to continue.
		videoView.pause();
	}
	
	@Override
	public void onPrepared() {
		Log.v(TAG, "onPrepared");
		// Preparation starts the progress loop; when launched with "isDownload", a ready
		// downloader is started only now, after playback has begun.
		handler.sendEmptyMessage(MSG_PROGRESS);
		//如果是边下边播，则边播放边下载,初始化完成后,播放也开始了,此时文件就绪,下载文件
		if(this.getIntent().getBooleanExtra("isDownload", false)){
			if(downloader!=null&&downloader.isReady()){
				downloader.start();
				System.out.println("开始下载...onPrepared");
			}
		}
		// Whatever the download state, buffering is cleared once the video is prepared.
		if(downloader!=null)downloader.setBuffering(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(wakeLock!=null&&!wakeLock.isHeld()){
			wakeLock.acquire();
		}
		if(firstResume){
			firstResume=false;
		}else{
			videoView.resume();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**视频播放控制面板的切换
	 *
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			lastTouchTime=System.currentTimeMillis();
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			if(System.currentTimeMillis()-lastTouchTime<400){
				boolean setVisible;
				if(controlsVisible)setVisible=false;
				else setVisible=true;
				if(setVisible){
					controlPanel.setVisibility(View.VISIBLE);
				}else{
					controlPanel.setVisibility(View.INVISIBLE);
				}
				controlsVisible=setVisible;
				
			}
		}
		return true;
	}
    
    /**
     * 播放当前项
     */
     final void playCurrent(){
    	 statusText.setText("");
    	 // Cleared first, so that when no local source qualifies, the remote URL is used through
    	 // VideoFetchRunnable.
    	 localReady=false;
    	 currentItem=(VideoPlayList)playList.getItems().get(currentIndex);
		url=currentItem.getUrl();
		playUrl=url;
		url=playUrl;
		localPath=currentItem.getLocalPath();
		if(downloader!=null){//清除任务
			downloader.cancel();
			downloader=null;
		}
		//如果已经下载了，就播放本地的，否则播放远程的
		if(localPath!=null){
			File downloadedFile=new File(localPath);
			if(downloadedFile.exists()){
				playUrl=localPath;
				localReady=true;
				statusText.setText("已下载：100%");
				System.out.println("已经下载完成，播放本地文件。");
			}else{//如果原始文件不存在，探测是否已经存在临时文件
				File tempVideoFile=new File(localPath+".dat");		
				// The temp file must exceed 10,485,760 bytes before it is played locally while the
				// download continues.
				if(tempVideoFile.exists()&&tempVideoFile.length()>1024*1024*10L){
					playUrl=localPath+".dat";
					localReady=true;
					System.out.println("已经下载部分，边播放本地文件边下载。");
				}
				// Built whenever the final file is missing; onPrepared starts it when "isDownload"
				// is set and it reports ready.
				downloader=new VideoDownloader(new VideoDownloadListener(this), url, localPath);
			}
		}
		// Local sources post MSG_START at once; remote ones are checked on a new thread first.
		if(localReady){
			handler.sendEmptyMessage(MSG_START);//直接开始播放
		}else{
			new Thread(new VideoFetchRunnable(this)).start();
		}
    }
}
