/*
 * Wraps a Google map model in a moving marker that adds its map marker at the first point it is
 * given and afterwards only updates that marker's position. start builds the path's cumulative
 * distances with the model's distance measure and runs a linear 0-to-1 animator whose value picks
 * a place by distance travelled, not by segment index. setPoints and remove cancel any running
 * animation first, and remove makes later setPoints and start calls do nothing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.google.model.BaseGoogleMapModel;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.IThingMovingMarker;
import com.calverex.smart.map.inter.ThingMapMarkerOptions;
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Moving markers of the Google map model: a marker of the model that stands on the first point
 * and, once started, moves along the points at an even speed over the options' duration (seconds).
 */
public final class GoogleMovingMarkerFactory {

    private GoogleMovingMarkerFactory() {
    }

    public static IThingMovingMarker create(BaseGoogleMapModel model, ThingMapMovingMarkerOptions options) {
        return new MovingMarker(model, options);
    }

    private static final class MovingMarker implements IThingMovingMarker {
        private final BaseGoogleMapModel model;
        private final ThingMapMovingMarkerOptions options;
        private final List<ThingLatLonPoint> points = new ArrayList<>();
        private IThingMapMarker marker;
        private ValueAnimator animator;
        private boolean isRemoved;

        MovingMarker(BaseGoogleMapModel model, ThingMapMovingMarkerOptions options) {
            this.model = model;
            this.options = options;
        }

        @Override
        public String getId() {
            // Empty until the first accepted setPoints creates the marker.
            return marker == null ? "" : marker.getId();
        }

        @Override
        public void setPoints(List<ThingLatLonPoint> newPoints) {
            // A null or empty list is ignored and the old path and marker stay; after remove
            // nothing is redrawn.
            if (isRemoved || newPoints == null || newPoints.isEmpty()) {
                return;
            }
            // A running animator still holds the old lengths array, which would no longer match
            // the replaced points.
            stop();
            points.clear();
            points.addAll(newPoints);
            moveTo(points.get(0).latitude, points.get(0).longitude);
        }

        @Override
        public void start() {
            // One point gives no segment to move along, so the marker stays where setPoints put
            // it.
            if (isRemoved || points.size() < 2) {
                return;
            }
            stop();
            // Cumulative length along the path, so the marker keeps one speed on every segment.
            final double[] lengths = new double[points.size()];
            for (int i = 1; i < points.size(); i++) {
                lengths[i] = lengths[i - 1] + model.calculateDistance(points.get(i - 1), points.get(i));
            }
            // With three points 30 and 10 apart, lengths is {0, 30, 40} and total is 40.
            final double total = lengths[lengths.length - 1];
            animator = ValueAnimator.ofFloat(0f, 1f);
            // duration is in seconds; a missing options object or a negative value gives zero
            // milliseconds, so the marker goes straight to the last point.
            animator.setDuration(Math.max(0, options == null ? 0 : options.duration) * 1000L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                double at = total * (float) animation.getAnimatedValue();
                // Finds the first cumulative length not below at, never past the last segment: at
                // 20, i stays 1 and f is 20/30, two thirds of the way from the first point to the
                // second; at 36, i becomes 2 and f is (36-30)/10 = 0.6.
                int i = 1;
                while (i < lengths.length - 1 && lengths[i] < at) {
                    i++;
                }
                ThingLatLonPoint from = points.get(i - 1);
                ThingLatLonPoint to = points.get(i);
                double segment = lengths[i] - lengths[i - 1];
                // A zero-length segment, from a repeated point, would divide by zero, so the
                // marker is put on that segment's end instead.
                double f = segment <= 0 ? 1 : (at - lengths[i - 1]) / segment;
                // Within a segment the position is interpolated straight in latitude and
                // longitude, while the segment's share of time comes from the model's distance.
                moveTo(from.latitude + (to.latitude - from.latitude) * f,
                        from.longitude + (to.longitude - from.longitude) * f);
            });
            animator.start();
        }

        /**
         * The first call adds the marker with the options' icon; later calls take the marker's
         * current options, change only latitude and longitude, and update it.
         */
        private void moveTo(double latitude, double longitude) {
            ThingMapMarkerOptions markerOptions = marker == null
                    ? new ThingMapMarkerOptions() : marker.getThingMapMarkerOptions();
            markerOptions.latitude = latitude;
            markerOptions.longitude = longitude;
            if (marker == null) {
                markerOptions.icon = options == null ? null : options.icon;
                marker = model.addMarker2(markerOptions);
            } else {
                marker.update(markerOptions);
            }
        }

        private void stop() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        @Override
        public boolean isRemoved() {
            return isRemoved;
        }

        @Override
        public void remove() {
            // Cancelling first stops update callbacks from moving a removed marker; the flag then
            // blocks setPoints and start.
            stop();
            if (marker != null) {
                marker.remove();
            }
            isRemoved = true;
        }
    }
}
