package kankan.wheel.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * The wheel's common style, checked on its pixels (native graphics). It needs no server, so it does
 * not extend AppTest: the server can be bound by only one Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WheelUtilsTest {

    @Test
    public void wheelShowsFiveRowsWithTheValueBandOverTheMiddleOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WheelView wheel = new WheelView(activity);
        WheelUtils.initWheelView(wheel);
        // Exact width but unspecified height, so the wheel chooses its own height from its rows.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = wheel.getMeasuredHeight();
        // Five rows of 40 dp each: at density 1 that is 200 px, within 5 px.
        assertEquals(5 * 40 * activity.getResources().getDisplayMetrics().density, height, 5);
        wheel.layout(0, 0, 200, height);
        Bitmap picture = Bitmap.createBitmap(200, height, Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(picture));

        // A tenth of the height is the middle of the top row, outside the band.
        assertEquals(Color.WHITE, picture.getPixel(100, height / 10));
        // the value band (#2A61BE at alpha 50) over the white background
        int middle = picture.getPixel(100, height / 2);
        // Alpha 50 of 255 over white gives 42 × 50/255 + 255 × 205/255 ≈ 213 for red (0x2A) and ≈
        // 242 for blue (0xBE).
        assertEquals(213, Color.red(middle), 3);
        assertEquals(242, Color.blue(middle), 3);
    }
}
