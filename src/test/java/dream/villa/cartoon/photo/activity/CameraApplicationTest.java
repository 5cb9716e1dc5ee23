/*
 * Checks that CameraApplication turns accelerometer readings into orientation degrees and passes
 * them to a registered callback until that callback is removed.
 */
package dream.villa.cartoon.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CameraApplicationTest {

	@Test
	public void accelerometerReachesCallbacksUntilRemoved() {
		CameraApplication app = (CameraApplication) RuntimeEnvironment.getApplication();
		ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		// The sensor is added before onCreate, so it already exists when the app sets up its
		// sensor listening there.
		app.onCreate();
		List<Integer> seen = new ArrayList<>();
		CameraApplication.OrientationCallback callback = seen::add;
		app.addOrientationCallback(callback);

		// x at minus gravity with y at 0 is expected to read as 90 degrees; x at 0 with y at plus
		// gravity reads as 0.
		tilt(sensors, accelerometer, -SensorManager.GRAVITY_EARTH, 0);
		assertEquals(List.of(90), seen);
		assertEquals(90, app.getOrientation());

		app.removeOrientationCallback(callback);
		tilt(sensors, accelerometer, 0, SensorManager.GRAVITY_EARTH);
		// After removal the callback gets nothing more, while getOrientation still follows the
		// sensor.
		assertEquals(List.of(90), seen);
		assertEquals(0, app.getOrientation());
	}

	private static void tilt(ShadowSensorManager sensors, Sensor sensor, float x, float y) {
		sensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { x, y, 0 }).build());
	}
}
