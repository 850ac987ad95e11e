/*
 * Stores keyframes in the given order and caches the first keyframe, the last keyframe and the
 * last one's interpolator. ofFloat spreads float values evenly over fractions 0 to 1 and wraps
 * them in ArrayKeyframes.
 */
package app.games;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds an ordered list of keyframes together with the evaluator used between them.
 */
class Keyframes {
  int keyframeCount;
  TypeEvaluator evaluator;
  ArrayList<Keyframe> keyframes;
  Keyframe firstKeyframe;
  Keyframe lastKeyframe;
  Interpolator interpolator;

  public Keyframes copy() {
    throw null;
  }

  public Keyframes(Keyframe... keyframes) {
    // Needs at least one keyframe, since an empty array makes get(0) throw. With exactly one
    // keyframe, first and last are the same object.
    this.keyframeCount = keyframes.length;

    this.keyframes = new ArrayList<Keyframe>();
    this.keyframes.addAll(Arrays.asList(keyframes));
    this.firstKeyframe = this.keyframes.get(0);
    this.lastKeyframe = this.keyframes.get(this.keyframeCount - 1);
    this.interpolator = this.lastKeyframe.getInterpolator();
  }

  public static Keyframes ofFloat(float... values) {
    int numKeyframes = values.length;

    Keyframe.FloatKeyframe keyframes[] = new Keyframe.FloatKeyframe[
        Math.max(numKeyframes, 2)
    ];
    // One value becomes two keyframes: fraction 0 with no value given, and fraction 1 holding that
    // value.
    if (numKeyframes == 1) {
      keyframes[0] = (Keyframe.FloatKeyframe) Keyframe.ofFloat(0.f);
      keyframes[1] = (Keyframe.FloatKeyframe) Keyframe.ofFloat(1.f, values[0]);
    } else {
      keyframes[0] = (Keyframe.FloatKeyframe) Keyframe.ofFloat(0.f, values[0]);
      // Index 0 is set above at fraction 0. For example, four values get fractions 0, 1/3, 2/3 and
      // 1.
      for (int i = 1; i < numKeyframes; ++i) {
        // Vary the fraction from 0 to 1
        keyframes[i] = (Keyframe.FloatKeyframe) Keyframe.ofFloat((float) i / (numKeyframes - 1), values[i]);
      }
    }
    return new ArrayKeyframes(keyframes);
  }

  @Override
  public String toString() {
    // Starts with a space and appends each of the keyframeCount values followed by two spaces.
    String returnVal = " ";
    for (int i = 0; i < keyframeCount; ++i) {
      returnVal += keyframes.get(i).getValue() + "  ";
    }
    return returnVal;
  }

  public Object getValue(float fraction) {
    throw null;
  }

  public void setEvaluator(TypeEvaluator evaluator) {
    this.evaluator = evaluator;
  }
}
