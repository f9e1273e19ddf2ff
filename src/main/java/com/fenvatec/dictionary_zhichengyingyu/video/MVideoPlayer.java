/*
 * Plays a list of videos passed in the launching Intent with the platform VideoView. For each item
 * it picks a finished local file, a partly downloaded temp file or the remote URL. The listener
 * classes wired up in onCreate each keep a reference back to this activity and read or write its
 * package-private fields: currentIndex, resumePosition, playUrl, downloader and handler.
 * Background work reaches the UI through PlayerHandler messages: MSG_START plays playUrl,
 * MSG_PROGRESS polls the position, MSG_COMPLETE advances and MSG_ERROR shows a toast. A wake lock
 * is held from onResume until onPause.
 */
package com.fenvatec.dictionary_zhichengyingyu.video;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.fenvatec.dictionary_zhichengyingyu.R;
import com.fenvatec.ksbao.model.VideoPlayList;

import java.io.File;

public class MVideoPlayer extends Activity {
	 static final String TAG = MVideoPlayer.class.getName();
	 ProgressBar progressBar;
	 Toast toast;
	 private long lastTouchTime;
	 private Button controlButton;
	 VideoView videoView;
	 VideoPlayList playList;
	 /**
	  * Items of the playlist are themselves VideoPlayList instances, so the current item is cast
	  * to that type in playCurrent.
	  */
	 VideoPlayList currentItem;//当前播放项
	 /**
	  * Index into playList.getItems(); the next and completion paths only increment it while it is
	  * below count-1, and VideoFetchTask decrements it on the UI thread when the item has no URL.
	  */
	 int currentIndex;//当前索引编号
	 boolean isLocal;//是否是本地文件
	 VideoDownloader downloader;//文件下载器
	 String url;//远程URL
	 String playUrl;//当前最终播放的URL，可能是本地，也可能是远程，也可以是边下边播URL
	 private String localPath;//本地路径，如果是已下载请的话，可以直接本地播放
	 /**
	  * The messages of PlayerHandler.
	  */
	 static final int MSG_START=0,MSG_PROGRESS=1,MSG_COMPLETE=1000,MSG_ERROR=2000;//一些与播放有关的信息
	 private PowerManager.WakeLock wakeLock = null; //播放时保持屏幕常亮
	 ImageButton playButton=null,previousButton=null,nextButton=null;
	 View controlPanel=null;
	 SeekBar seekBar=null;//时间进度条
	 TextView durationText=null,positionText=null,statusText=null;//几个文本标签
	 /**
	  * Milliseconds, as returned by VideoView.getCurrentPosition; MSG_START seeks here, and
	  * playCurrent resets it to 0 so a newly chosen item starts from the beginning.
	  */
	 int resumePosition=0;//暂停或者意外导致播放暂停时，记录当前位置，后面要恢复
	 /**
	  * Created during activity construction on the main thread, so messages sent from
	  * VideoFetchTask's background thread are handled on the UI thread.
	  */
	 Handler handler=new PlayerHandler(this);//自定义消息处理器
	 /**
	  * The first onResume follows onCreate, where playCurrent has already begun loading, so only
	  * later resumes seek back and restart.
	  */
	 boolean skipResume=true;
	 private boolean controlsVisible=true;//刚刚进入是要显示控制面板的
	
	//设置视频开始播放
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.video_view);
		 PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		 // FULL_WAKE_LOCK keeps the screen bright while held; it is acquired in onResume and
		 // released in onPause, never here.
		 wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,"MVideoPlayer");
		 // The "playList" extra must be present and "current" defaults to 0; playCurrent indexes
		 // getItems() with it, so an index outside the list throws there.
		 playList = (VideoPlayList) getIntent().getSerializableExtra("playList");
	     currentIndex = getIntent().getIntExtra("current", 0);
	     toast = Toast.makeText(this, "正在加载视频，请稍后...", 20000000);
	     toast.show();
	     
	     controlButton=(Button)findViewById(R.id.video_controlButton);
	     videoView = (VideoView)findViewById(R.id.videoView1);
		 progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		 playButton=(ImageButton)findViewById(R.id.playButton);
		 previousButton=(ImageButton)findViewById(R.id.previousButton);
		 nextButton=(ImageButton)findViewById(R.id.nextButton);
		 controlPanel=(View)findViewById(R.id.controlPanel);
		 seekBar=(SeekBar)findViewById(R.id.seekBar1);
		 durationText=(TextView)findViewById(R.id.durationText);
		 positionText=(TextView)findViewById(R.id.positionText);
		 statusText=(TextView)findViewById(R.id.statusText);
	     controlButton.setOnClickListener(new ControlClickListener(this));
		 progressBar.setVisibility(View.VISIBLE);   
		 					
			videoView.setOnPreparedListener(new PreparedListener(this));
			videoView.setOnCompletionListener(new CompletionListener(this));
			videoView.setOnErrorListener(new ErrorListener(this));
			
			playButton.setOnClickListener(new PlayPauseClickListener(this));
			previousButton.setOnClickListener(new PreviousClickListener(this));
			nextButton.setOnClickListener(new NextClickListener(this));
			
			seekBar.setOnSeekBarChangeListener(new SeekListener(this));
			// VideoView.setOnInfoListener exists only from API 17; on older devices PlayerHandler
			// infers buffering from the seek bar instead.
			if(Build.VERSION.SDK_INT >= 17){
				videoView.setOnInfoListener(new InfoListener(this));
			}
			
			// Called last because it writes statusText and may post MSG_START, both of which need
			// the views and listeners set up above.
			playCurrent();//自己实现播放
	    }
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			if(downloader!=null)downloader.cancel();
			// Removing MSG_PROGRESS ends the 300 ms polling loop so the handler stops reading the
			// destroyed VideoView.
			handler.removeMessages(MSG_PROGRESS);
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			if(wakeLock!=null&&wakeLock.isHeld()){
				wakeLock.release();
			}
			videoView.pause();
			// Saved after pausing so the next onResume can seek back to the same millisecond.
			resumePosition=videoView.getCurrentPosition();
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			if(wakeLock!=null&&!wakeLock.isHeld()){
				wakeLock.acquire();
			}
			
			if(skipResume){
				skipResume=false;
			}else{
				videoView.seekTo(resumePosition);
				videoView.start();
			}
		}
		
		
	
	//实现视频播放控制面板的显示隐藏
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			lastTouchTime=System.currentTimeMillis();
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			// A press shorter than 400 ms counts as a tap; for example down at t and up at t+250
			// ms toggles the panel, while a 600 ms press leaves it as is.
			long pressTime=System.currentTimeMillis()-lastTouchTime;
			System.out.println("tttt:"+pressTime);
			if(pressTime<400){
				boolean setVisible;
				if(controlsVisible)setVisible=false;
				else setVisible=true;
				if(setVisible){
					controlPanel.setVisibility(View.VISIBLE);
					controlButton.setVisibility(View.VISIBLE);
				}else{
					controlPanel.setVisibility(View.INVISIBLE);
					controlButton.setVisibility(View.INVISIBLE);
				}
				controlsVisible=setVisible;
			}
		}
		return true;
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
	
    /**
     * 播放当前项
     */
    final void playCurrent(){
    	// Per-item state is reset first so nothing from the previous item carries over to the new
    	// one.
    	resumePosition=0;
    	isLocal=false;
    	statusText.setText("");
    	currentItem = (VideoPlayList) playList.getItems().get(currentIndex);
		playUrl=url = currentItem.getUrl();
		
		url=playUrl;
		
		localPath = currentItem.getLocalPath();
		// The previous item's download is cancelled before a new source is chosen, so it does not
		// keep writing after switching items.
		if(downloader!=null){//清除任务
			downloader.cancel();
			downloader=null;
		}
		//如果已经下载了，就播放本地的，否则播放远程的
		if(localPath!=null){
			File downloadedFile=new File(localPath);
			// A finished file is played directly and no downloader is created for it.
			if(downloadedFile.exists()){
				playUrl=localPath;
				isLocal=true;
				statusText.setText("已下载：100%");
				System.out.println("已经下载完成，播放本地文件。"+localPath);
			}else{//如果原始文件不存在，探测是否已经存在临时文件
				File tempVideoFile=new File(localPath+".dat");
				// A temp file only counts once it exceeds 10*1024*1024 = 10,485,760 bytes; a
				// smaller one leaves isLocal false, so the remote URL is played while the download
				// goes on.
				if(tempVideoFile.exists()&&tempVideoFile.length()>1024*1024*10L){
					playUrl=localPath+".dat";
					isLocal=true;
					System.out.println("已经下载部分，边播放本地文件边下载。"+playUrl);
				}
				// A downloader is built whenever the final file is missing, both for temp-file and
				// remote playback; it is not started here.
				downloader=new VideoDownloader(new VideoDownloadListener(this),url, localPath );
			}
		}
		
		// Local sources start at once; remote ones go through VideoFetchTask on a new thread,
		// which posts MSG_START or MSG_ERROR back to the handler.
		if(isLocal){
			handler.sendEmptyMessage(MSG_START);//直接开始播放
		}else{
			new Thread(new VideoFetchTask(this)).start();
		}
    }
	
   
}
