package com.sellarel.mass.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.sellarel.mass.MassGame;
import com.sellarel.mass.android.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone the game runs on; Robolectric is the host and has no GL. It gives a GPU
 * that takes every GL ES 2.0 call and draws nothing, the GL thread that calls the game's renderer
 * as a device does (the surface once, then a frame about every 16 ms), touch input, external
 * storage mounted, a browser and the share chooser, and the Play Store's billing service
 * (PlayStore). An activity of this app that the game starts is opened over the game. It prints
 * each screen the game shows, each activity started and each toast.
 */
public final class Device {

	public final PlayStore store = new PlayStore();
	public final ActivityController<AndroidLauncher> launcher;
	/** Every activity the game asked to start, oldest first. */
	public final List<Intent> started = new ArrayList<Intent>();
	/** The app's activity opened over the game, if any. */
	public ActivityController<? extends Activity> top;

	private static final AtomicInteger ids = new AtomicInteger();
	private final Thread glThread;
	private volatile boolean running = true;
	private volatile Throwable failure;
	private Object lastScreen;
	private Toast lastToast;

	public static Device start() {
		return new Device();
	}

	private Device() {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowApplication shadowApp = shadowOf(app);
		shadowApp.checkActivities(true);
		install(app, "Browser", Intent.ACTION_VIEW, "http", "https");
		install(app, "Chooser", Intent.ACTION_CHOOSER);
		Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowApp.setComponentNameAndServiceForBindServiceForIntent(billing,
				new ComponentName("com.android.vending", "PlayStore"), store);

		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup();
		AndroidGraphics graphics = graphics();
		Object gpu = Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] { GL20.class, GL10.class },
				(proxy, method, args) -> gl(method, args));
		graphics.setGL20((GL20) gpu);
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		glThread = new Thread(() -> {
			try {
				// Unlike a phone's GLSurfaceView, onSurfaceCreated is never called here. Only
				// onSurfaceChanged is, once, at the display size.
				graphics.onSurfaceChanged((GL10) gpu, screen.widthPixels, screen.heightPixels);
				while (running) {
					graphics.onDrawFrame((GL10) gpu);
					// A fixed 16 ms sleep after each frame, not the display's vsync, so slow
					// frames stretch the interval.
					Thread.sleep(16);
				}
			} catch (Throwable t) {
				failure = t;
			}
		}, "GLThread");
		glThread.start();
	}

	private static void install(Application app, String name, String action, String... schemes) {
		ComponentName component = new ComponentName("com.android.device", name);
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		for (String scheme : schemes) {
			filter.addDataScheme(scheme);
		}
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	/**
	 * The GPU: fresh ids for new objects, shaders that compile and link, complete frame buffers.
	 */
	private static Object gl(Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (args != null && args.length > 1 && args[args.length - 1] instanceof IntBuffer && args[args.length - 2] instanceof Integer) {
			IntBuffer out = (IntBuffer) args[args.length - 1];
			int parameter = (Integer) args[args.length - 2];
			boolean status = parameter == GL20.GL_COMPILE_STATUS || parameter == GL20.GL_LINK_STATUS;
			// Every glGetIntegerv query reads 4096, and only compile and link status read success.
			// Other queried values read 0, unlike a real GPU.
			out.put(out.position(), name.equals("glGetIntegerv") ? 4096 : status ? 1 : 0);
		}
		if ((name.startsWith("glGen") || name.startsWith("glCreate")) && type == int.class) {
			return ids.incrementAndGet();
		}
		if (name.equals("glCheckFramebufferStatus")) {
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		}
		if (type == String.class) {
			return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
		}
		if (type == int.class) {
			return 0;
		}
		if (type == float.class) {
			return 0f;
		}
		return type == boolean.class ? false : null;
	}

	public MassGame game() {
		return (MassGame) launcher.get().getApplicationListener();
	}

	public void runFor(long millis) {
		runUntil(() -> false, millis);
	}

	/**
	 * Lets the device run, its main thread included, until done holds or the time is up.
	 */
	public boolean runUntil(BooleanSupplier done, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			report();
			if (failure != null) {
				throw new AssertionError("the game failed on its GL thread", failure);
			}
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() >= end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * A finger's tap at screen pixels from the top left, on the activity in front.
	 */
	public void tap(float x, float y) {
		View view = top != null ? top.get().getWindow().getDecorView() : graphics().getView();
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		settle();
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/**
	 * Waits until the game has drawn two whole frames (or, with an activity in front, a moment).
	 */
	private void settle() {
		long frame = graphics().getFrameId() + 2;
		runUntil(() -> top != null || graphics().getFrameId() > frame, 1000);
		runFor(20);
	}

	private AndroidGraphics graphics() {
		return (AndroidGraphics) launcher.get().getGraphics();
	}

	/**
	 * The back key: closes the activity opened over the game, which then resumes.
	 */
	public void back() {
		// The back key never reaches the game here, and with nothing in front this does nothing.
		if (top != null) {
			top.get().finish();
			top.pause().stop().destroy();
			top = null;
			launcher.resume();
		}
	}

	public void stop() {
		back();
		launcher.get().finish();
		launcher.pause().stop().destroy();
		running = false;
		try {
			glThread.join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private void report() {
		Object screen = game().getScreen();
		if (screen != lastScreen) {
			lastScreen = screen;
			System.out.println("screen: " + (screen == null ? null : screen.getClass().getSimpleName()));
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != lastToast) {
			lastToast = toast;
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			started.add(intent);
			System.out.println("started: " + intent + (intent.hasExtra(Intent.EXTRA_INTENT) ? " for " + intent.getParcelableExtra(Intent.EXTRA_INTENT) : ""));
			ComponentName component = intent.getComponent();
			if (top == null && component != null && component.getPackageName().equals(launcher.get().getPackageName())) {
				open(intent);
			}
		}
	}

	private void open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			launcher.pause();
			top = Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
