/*
 * Wraps a bound ISlptClockService for showing a watch face. bindService starts and binds the
 * service and creates a partial wake lock. m_connection stores the proxy on connect, pings it,
 * registers serviceCallback under m_uuid and notifies the Callback. Most calls check the
 * connection with assertService, forward to the service with m_uuid and turn RemoteException into
 * false. Pictures are RLE-compressed by writePicture into rleBuffer and sent in batches through
 * writePictureRle; enableOneClock and tryEnableClock create that buffer and pass this client to
 * SlptClock.writeToSlptService, holding the wake lock while they run.
 */
package com.solvodor.iwds.slpt;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;

import com.solvodor.iwds.utils.IwdsAssert;

import java.util.ArrayList;

/**
 * 表盘Client，此类是对Slpt service更高一层的封装。<br/>
 */
public class SlptClockClient {
	public interface Callback {
		public void onServiceConnected();
		public void onServiceDisconnected();
	}

	private String m_uuid;
	private Callback m_callback;
	/**
	 * This is null until onServiceConnected runs, and is set back to null on disconnect or unbind;
	 * assertService checks it.
	 */
	private ISlptClockService m_service = null;
	/**
	 * Stops bindService from running twice and unbindService from unbinding twice.
	 */
	private boolean service_is_bind = false;
	private PowerManager pm = null;
	/**
	 * Created in bindService, so that call must come before any method that acquires the lock.
	 */
	private PowerManager.WakeLock wakeLock = null;

	private void acquireWakeLock() {
		wakeLock.acquire();
	}

	private void assertService() {
		IwdsAssert.dieIf("SlptClockClient",
				m_service == null, "service is not connected yet!");
	}

	private void debug(String msg) {
		if (debugIsEnable)
			Log.d("SlptClockClient", msg);
	}

	private boolean registerCallback() {
		try {
			// Passes serviceCallback's binder along with m_uuid; returns false if the call fails
			// remotely.
			return m_service.registerCallback(m_uuid, serviceCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	private void releaseWakeLock() {
		wakeLock.release();
	}

	private boolean unregisterCallback() {
		try {
			return m_service.unregisterCallback(m_uuid, serviceCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	private void warning(String msg) {
		Log.e("SlptClockClient",
				"------------------------------------------------------------------------");
		Log.e("SlptClockClient", msg);
		Log.e("SlptClockClient",
				"------------------------------------------------------------------------");
		Thread.dumpStack();
	}

	/**
	 * Sends the queued picture headers together with the RLE data so far in one call. infoArray
	 * stays null when a batch only continues a picture already announced. Both infoList and,
	 * through getBuffer, the RLE buffer start empty afterwards.
	 */
	private void writePictureInner() {
		PictureInfo[] infoArray = null;
		if (infoList.size() != 0) {
			infoArray = new PictureInfo[infoList.size()];
			infoList.toArray(infoArray);
		}
		infoList.clear();
		writePictureRle(infoArray, rleBuffer.getBuffer());
	}

	private final ISlptClockServiceCallback.Stub serviceCallback = new ISlptClockServiceCallback.Stub() {
		// The method does nothing; a transaction that completes is itself the sign of life.
		public void isAlive() throws RemoteException {

		}
	};

	private final ServiceConnection m_connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			debug("onServiceConnected ---------------!");

			Log.d("SlptClockClient", " onServiceConnected ");
			m_service = ISlptClockService.Stub.asInterface(service);
			// If the ping fails, the method returns before registering, and the Callback is not
			// told.
			if(!connectionIsAlive()) {
				warning("connection to service is down");
				return;
			}
			if(!registerCallback()) {
				// A false result is only logged, and the Callback is still notified.
				warning("callback already register");
			}
			if (m_callback != null)
				m_callback.onServiceConnected();
		}

		public void onServiceDisconnected(ComponentName name) {
			debug("onServiceDisconnected ---------------!");

			// Unexpectly disconnected.
			service_is_bind = false;
			m_service = null;
			if (m_callback != null)
				m_callback.onServiceDisconnected();
		}
	};

	private RleBuffer rleBuffer = null;
	private ArrayList<PictureInfo> infoList = new ArrayList<PictureInfo>();
	private boolean debugIsEnable = false;

	/**
	 * 绑定service，在ondestroy中必须解绑。
	 * @param context ：必须
	 * @param uuid ：unique id
	 * @param cb ：必须
	 */
	public void bindService(Context context, String uuid, Callback cb) {
		IwdsAssert.dieIf("SlptClockClient", service_is_bind,
				"Do not bindService more than once!");
		Log.d("SlptClockClient", " service_is_bind = " + service_is_bind);
		service_is_bind = true;
		m_callback = cb;
		m_uuid = uuid;
		// The package is named explicitly so the intent resolves to that one service; starting it
		// as well as binding it keeps it running after an unbind.
		Intent intent = new Intent("com.normezo.watchface.SlptClockService");
		intent.setPackage("com.normezo.watch.wearservices");
		context.startService(intent);
		context.bindService(intent, m_connection,
				Context.BIND_AUTO_CREATE);
		pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running during transfers while the screen may be off.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SlptClockClient");
	}

	/**
	 * 清除service的所有表盘
	 * @return 为true则清除成功
	 */
	public boolean clearAllClock() {
		assertService();
		acquireWakeLock();
		try {
			m_service.clearAllClock(m_uuid);
			// The lock is released on both the success path and the failure path.
			releaseWakeLock();
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		releaseWakeLock();
		return false;
	}

	/**
	 * 清除service的图片资源
	 * @return 为true则清除成功
	 */
	public boolean clearPictureGroup() {
		try {
			m_service.clearPictureGroup(m_uuid);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 检测与service的连接是否存活
	 * @return 为true则连接，否则断开
	 */
	public boolean connectionIsAlive() {
		try {
			m_service.isAlive();
			return true;
		} catch (RemoteException e) {
			return false;
		}
	}

	/**
	 * 强制退出运动模式接口
	 * @return 为true则执行成功，否则失败
	 */
	public boolean disableSportMode() {
		assertService();

		try {
			m_service.disableSportMode();
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean enableOneClock(SlptClock clock) {
		assertService();
		IwdsAssert.dieIf("SlptClockClient", clock == null,
				"clock can not be null!");

		acquireWakeLock();

		// The RLE buffer is created lazily on the first clock write, and writePicture depends on
		// it.
		if (rleBuffer == null) {
			rleBuffer = new RleBuffer();
		}
		// The clock drives the upload itself and is given this client to call back into.
		boolean ret = clock.writeToSlptService(this);
		
		releaseWakeLock();
		return ret;
	}

	/**
	 * enable slpt
	 * @return 发送成功则为true
	 */
	public boolean enableSlpt() {
		assertService();

		try {
			m_service.enableSlpt();
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 运动模式接口
	 * @return 为true则执行成功，否则失败
	 */
	public boolean enableSportMode() {
		assertService();

		try {
			m_service.enableSportMode();
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 将当前缓存的图片发送到store里
	 * @return 总是返回true
	 */
	public boolean flushPicture() {
		// Sends whatever is queued and returns true whatever writePictureRle reports.
		writePictureInner();
		return true;
	}

	/**
	 * lock the service
	 * @return 为true则加锁成功
	 */
	public boolean lockService() {
		assertService();

		try {
			Log.d("SlptClockClient", "lockService");
			return m_service.lockService(m_uuid);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * select a clock
	 * @param index ：表盘索引号
	 * @return 为true则设置成功，否则失败
	 */
	public boolean selectClockIndex(int index) {
		assertService();
		acquireWakeLock();

		try {
			m_service.selectClockIndex(m_uuid, index);
			releaseWakeLock();
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		releaseWakeLock();
		return false;
	}

	/**
	 * client是否连接到了service
	 * @return 为true则connect，否则断开
	 */
	public boolean serviceIsConnected() {
		return m_service != null;
	}

	/**
	 * 显示刷新频率，小于等于0时默认为15分钟
	 * @param period :秒
	 * @return 返回设置的结果
	 */
	public boolean setClockPeriod(int period) {
		// Zero or negative periods are replaced by the default.
		if (period <= 0) {
			// 60 * 15 = 900 s, i.e. 15 minutes.
			period = 60 * 15;
		}
		assertService();

		try {
			m_service.setClockPeriod(period);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 设置时间显示格式
	 * @param hour :时间格式
	 * @return 返回设置的结果
	 */
	public boolean setHourFormat(int hour) {
		assertService();

		try {
			m_service.setHourFormat(hour);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * set slpt key wakup status
     * @param status: key wakeup status
	 * @return 返回设置的结果
	 */
	public boolean setKeyWakeupStatus(int status) {
		assertService();

		try {
			m_service.setKeyWakeupStatus(status);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 传给Service最后一次测量到的心率
	 * @param lastHeartrate :心率
	 * @return 返回传输是否成功
	 */
	public boolean setLastHeartrate(int lastHeartrate) {
		assertService();
		try {
			m_service.setLastHeartrate(lastHeartrate);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
     * set long up key status
     * @param status: long up key status
     * @return true for sucess
     */
	public boolean setLongUpKeyStatus(int status) {
		assertService();
		try {
			m_service.setLongUpKeyStatus(status);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 设置传感器的值
	 * @param measurement :常量
	 * @return 返回结果
	 */
	public boolean setMeasurement(int measurement) {
		assertService();

		try {
			m_service.setMeasurement(measurement);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 显示运动数据的时间
	 * @param stopSportTime :秒
	 * @return 返回结果
	 */
	public boolean setSportStopTime(long stopSportTime) {
		assertService();

		try {
			m_service.setSportStopTime(stopSportTime);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	/*
	 * 目前传感器的接口
	 */

	/**
	 * 目标运动步数
	 * @param target :步数
	 * @return 返回结果
	 */
	public boolean setTargetSportStep(int target) {
		assertService();

		try {
			m_service.setTargetSportStep(target);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 今日行走的距离
	 * @param distance :米
	 * @return 返回结果
	 */
	public boolean setTodayDistance(float distance) {
		assertService();

		try {
			m_service.setTodayDistance(distance);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 总共走的距离
	 * @param distance :米
	 * @return 返回结果
	 */
	public boolean setTotalDistance(float distance) {
		assertService();

		try {
			m_service.setTotalDistance(distance);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 尝试设置为某个表盘
	 * 此方法等同于clearAllClock、selectClockIndex(0)、
	 * enableOneClock、disableSportMode、setHourFormat(1)。
	 * @param clock ：待尝试的表盘
	 * @return 表盘数据写入成功则返回true，否则返回false
	 */
	public boolean tryEnableClock(SlptClock clock) {
		assertService();
		IwdsAssert.dieIf("SlptClockClient", clock == null,
				"clock can not be null!");
		
		// These results are ignored; only the result of writing the clock data is returned.
		clearAllClock();
		selectClockIndex(0);
		
		acquireWakeLock();
		
		if (rleBuffer == null) {
			rleBuffer = new RleBuffer();
		}
		
		boolean ret = clock.writeToSlptService(this);
		disableSportMode();
		// The value 1 is passed as the hour format.
		setHourFormat(1);
		
		releaseWakeLock();
		return ret;
	}

	/**
	 * 解绑service，在onDestroy时必须解绑
	 * @param context : context
	 */
	public void unbindService(Context context) {
		if (!service_is_bind) {
			warning("service is already unbinded!");
			return;
		}

		service_is_bind = false;

		// The callback is unregistered only when a connection exists.
		if (m_service != null) {
			unregisterCallback();
		}

		// Android does not call onServiceDisconnected after unbindService, so m_service is cleared
		// here directly.
		context.unbindService(m_connection);
		m_service = null;
	}

	/**
	 * unlock the service
	 * @return 为true则解锁成功
	 */
	public boolean unlockService() {
		assertService();

		try {
			Log.d("SlptClockClient", "unlockService");
			return m_service.unlockService(m_uuid);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * write one picture to store on service，judgement of the size is
	 * width * height
	 * @param name ：名称，必须
	 * @param width ：宽度，必须
	 * @param height ：高度，必须
	 * @param mem ：数据
	 * @param dataCount ：数据count
	 */
	public void writePicture(String name, int width, int height, int[] mem,
			int dataCount) {
		// Pixels are encoded from start up to totalInt, and the batch is flushed each time the
		// buffer fills. For example, 100x100 pixels that all differ need 20000 ints: the first add
		// stops at 5000 and is flushed, and the second reaches 10000 and ends the loop. The rest
		// waits for flushPicture or the next flush. With mem null, only the header is queued.
		int totalInt = width * height;
		infoList.add(new PictureInfo(name, width, height, dataCount));
		int start = 0;
		while (mem != null) {
			start = rleBuffer.add(mem, start, totalInt);
			debug(name + " size " + totalInt + " compress " + rleBuffer.getOffset());
			if (start == totalInt) {
				break;
			}
			writePictureInner();
		}
	}

	/**
	 * 更换图片组后配套使用
	 * @param baseName ：图片组名称
	 * @return 为true则发送成功
	 */
	public boolean writePictureGroup(String baseName) {
		try {
			m_service.writePictureGroup(m_uuid, baseName);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean writePictureRle(PictureInfo[] info, int[] mem) {
		try {
			// info is null for batches that continue an earlier picture's data.
			m_service.writePictureRle(m_uuid, info, mem);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean writePreDrawedPicture(PreDrawedPictureInfo preDrawedPictureInfo) {
		try {
			m_service.writePreDrawedPicture(m_uuid, preDrawedPictureInfo);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean writeSview(byte[] mem) {
		try {
			m_service.writeSview(m_uuid, mem);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
}
