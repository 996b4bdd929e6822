/*
 * Turns a JSON object of named facial points into one typed field per point, each a PointModel
 * holding integer x and y. The constructor probes 106 fixed keys one after another. Each key whose
 * value is a JSON object yields a new PointModel, and every other key leaves its field null.
 * Nothing runs after construction, so the public fields are the whole interface. Callers must
 * null-check any point they read, because the input may carry only part of the set, and keys
 * outside the list are ignored.
 */
package com.gallarex.mitefen.model;

import android.support.annotation.Keep;

import org.json.JSONObject;

@Keep
public class LandmarkModel {

    /**
     * Sixteen left contour points, the chin point and sixteen right contour points make 33 fields.
     * Each is read from the key spelled exactly like the field, so renaming a field without
     * changing its key string still compiles but separates the name from the key.
     */
    public PointModel contour_left1;
    public PointModel contour_left2;
    public PointModel contour_left3;
    public PointModel contour_left4;
    public PointModel contour_left5;
    public PointModel contour_left6;
    public PointModel contour_left7;
    public PointModel contour_left8;
    public PointModel contour_left9;
    public PointModel contour_left10;
    public PointModel contour_left11;
    public PointModel contour_left12;
    public PointModel contour_left13;
    public PointModel contour_left14;
    public PointModel contour_left15;
    public PointModel contour_left16;
    /**
     * The chin point sits between the two numbered contour runs, both here and in the constructor,
     * and it is the only contour key without an index.
     */
    public PointModel contour_chin;
    /**
     * The right contour run repeats the numbering 1 to 16 with its own keys, so index k on one
     * side and index k on the other are separate fields read from separate keys.
     */
    public PointModel contour_right1;
    public PointModel contour_right2;
    public PointModel contour_right3;
    public PointModel contour_right4;
    public PointModel contour_right5;
    public PointModel contour_right6;
    public PointModel contour_right7;
    public PointModel contour_right8;
    public PointModel contour_right9;
    public PointModel contour_right10;
    public PointModel contour_right11;
    public PointModel contour_right12;
    public PointModel contour_right13;
    public PointModel contour_right14;
    public PointModel contour_right15;
    public PointModel contour_right16;
    /**
     * Nine left eyebrow points follow. Their keys mix corner and quarter names unevenly: there is
     * a plain left corner, but the right side has separate upper and lower corners. These strings
     * must be passed as written, since the lookup is an exact, case-sensitive key match.
     */
    public PointModel left_eyebrow_left_corner;
    public PointModel left_eyebrow_upper_left_quarter;
    public PointModel left_eyebrow_upper_middle;
    public PointModel left_eyebrow_upper_right_quarter;
    public PointModel left_eyebrow_upper_right_corner;
    public PointModel left_eyebrow_lower_left_quarter;
    public PointModel left_eyebrow_lower_middle;
    public PointModel left_eyebrow_lower_right_quarter;
    public PointModel left_eyebrow_lower_right_corner;
    /**
     * The nine right eyebrow points mirror the left set but not its spelling. Its corners are
     * upper_left, plain right and lower_left, and there is no lower right corner field, so code
     * that pairs eyebrows by name cannot rely on symmetric keys.
     */
    public PointModel right_eyebrow_upper_left_corner;
    public PointModel right_eyebrow_upper_left_quarter;
    public PointModel right_eyebrow_upper_middle;
    public PointModel right_eyebrow_upper_right_quarter;
    public PointModel right_eyebrow_right_corner;
    public PointModel right_eyebrow_lower_left_corner;
    public PointModel right_eyebrow_lower_left_quarter;
    public PointModel right_eyebrow_lower_middle;
    public PointModel right_eyebrow_lower_right_quarter;
    /**
     * Fifteen nose points: three numbered bridge points, the tip, five numbered points per side
     * and one middle contour point.
     */
    public PointModel nose_bridge1;
    public PointModel nose_bridge2;
    public PointModel nose_bridge3;
    public PointModel nose_tip;
    public PointModel nose_left_contour1;
    public PointModel nose_left_contour2;
    public PointModel nose_left_contour3;
    public PointModel nose_left_contour4;
    public PointModel nose_left_contour5;
    /**
     * nose_middle_contour has no index and no side, and it is read between the left and right
     * runs, which each count 1 to 5.
     */
    public PointModel nose_middle_contour;
    public PointModel nose_right_contour1;
    public PointModel nose_right_contour2;
    public PointModel nose_right_contour3;
    public PointModel nose_right_contour4;
    public PointModel nose_right_contour5;
    /**
     * Each eye has ten points. Eight lie around the outline, named from the left corner over the
     * top to the right corner and back along the bottom. The pupil and center are two more points,
     * stored as separate fields.
     */
    public PointModel left_eye_left_corner;
    public PointModel left_eye_upper_left_quarter;
    public PointModel left_eye_top;
    public PointModel left_eye_upper_right_quarter;
    public PointModel left_eye_right_corner;
    public PointModel left_eye_lower_right_quarter;
    public PointModel left_eye_bottom;
    public PointModel left_eye_lower_left_quarter;
    /**
     * Pupil and center come from different keys, so a response carrying only one of them leaves
     * the other null.
     */
    public PointModel left_eye_pupil;
    public PointModel left_eye_center;
    /**
     * The right eye uses the same ten key suffixes as the left, so the two groups can be paired by
     * swapping the left_eye_ prefix for right_eye_.
     */
    public PointModel right_eye_left_corner;
    public PointModel right_eye_upper_left_quarter;
    public PointModel right_eye_top;
    public PointModel right_eye_upper_right_quarter;
    public PointModel right_eye_right_corner;
    public PointModel right_eye_lower_right_quarter;
    public PointModel right_eye_bottom;
    public PointModel right_eye_lower_left_quarter;
    public PointModel right_eye_pupil;
    public PointModel right_eye_center;
    /**
     * Twenty mouth points: two corners, four numbered contour points per side of the upper lip,
     * three per side of the lower lip, and a top and a bottom point for each lip.
     */
    public PointModel mouth_left_corner;
    public PointModel mouth_upper_lip_left_contour1;
    public PointModel mouth_upper_lip_left_contour2;
    public PointModel mouth_upper_lip_left_contour3;
    public PointModel mouth_upper_lip_left_contour4;
    public PointModel mouth_right_corner;
    public PointModel mouth_upper_lip_right_contour1;
    public PointModel mouth_upper_lip_right_contour2;
    public PointModel mouth_upper_lip_right_contour3;
    public PointModel mouth_upper_lip_right_contour4;
    public PointModel mouth_upper_lip_top;
    public PointModel mouth_upper_lip_bottom;
    /**
     * Lower lip contours are declared and read right side first, unlike the upper lip, whose left
     * run comes first. Field order has no effect on values, only on how the lists read.
     */
    public PointModel mouth_lower_lip_right_contour1;
    public PointModel mouth_lower_lip_right_contour2;
    public PointModel mouth_lower_lip_right_contour3;
    public PointModel mouth_lower_lip_left_contour1;
    public PointModel mouth_lower_lip_left_contour2;
    public PointModel mouth_lower_lip_left_contour3;
    public PointModel mouth_lower_lip_top;
    public PointModel mouth_lower_lip_bottom;

    /**
     * Fills each field from the key of the same name. landmarkObject must not be null, since the
     * first optJSONObject call would then throw a NullPointerException. The JSON is only read, and
     * every PointModel copies its two ints at construction, so later edits to the JSON do not
     * reach this model.
     */
    public LandmarkModel(JSONObject landmarkObject) {
        // optJSONObject returns null both when the key is missing and when its value is not a JSON
        // object (a number, string, array or JSON null). All of these cases therefore leave the
        // field null instead of throwing.
        JSONObject item = landmarkObject.optJSONObject("contour_left1");
        // The null check keeps partial input working. Without it, a single absent key would make
        // new PointModel(item) throw on its first read and abort the constructor, losing every
        // point already parsed.
        if (item != null) {
            // PointModel reads x and y with optInt. So {"x":120,"y":85} gives (120, 85), a numeric
            // string such as "120" is coerced to 120, 85.9 is truncated to 85, and a missing or
            // non-numeric coordinate becomes 0. A present point at (0, 0) therefore cannot be told
            // apart from one whose coordinates were absent.
            this.contour_left1 = new PointModel(item);
        }
        // The item variable is reused for every key. Each assignment overwrites it and each block
        // re-checks it, so a null from one lookup never leaks into the next field.
        item = landmarkObject.optJSONObject("contour_left2");
        if (item != null) {
            this.contour_left2 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left3");
        if (item != null) {
            this.contour_left3 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left4");
        if (item != null) {
            this.contour_left4 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left5");
        if (item != null) {
            this.contour_left5 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left6");
        if (item != null) {
            this.contour_left6 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left7");
        if (item != null) {
            this.contour_left7 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left8");
        if (item != null) {
            this.contour_left8 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left9");
        if (item != null) {
            this.contour_left9 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left10");
        if (item != null) {
            this.contour_left10 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left11");
        if (item != null) {
            this.contour_left11 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left12");
        if (item != null) {
            this.contour_left12 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left13");
        if (item != null) {
            this.contour_left13 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left14");
        if (item != null) {
            this.contour_left14 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left15");
        if (item != null) {
            this.contour_left15 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_left16");
        if (item != null) {
            this.contour_left16 = new PointModel(item);
        }
        // Like every block, this one is independent of the others. A missing chin key affects only
        // contour_chin, and reordering blocks changes nothing because no block reads a field set
        // by another.
        item = landmarkObject.optJSONObject("contour_chin");
        if (item != null) {
            this.contour_chin = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right1");
        if (item != null) {
            this.contour_right1 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right2");
        if (item != null) {
            this.contour_right2 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right3");
        if (item != null) {
            this.contour_right3 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right4");
        if (item != null) {
            this.contour_right4 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right5");
        if (item != null) {
            this.contour_right5 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right6");
        if (item != null) {
            this.contour_right6 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right7");
        if (item != null) {
            this.contour_right7 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right8");
        if (item != null) {
            this.contour_right8 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right9");
        if (item != null) {
            this.contour_right9 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right10");
        if (item != null) {
            this.contour_right10 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right11");
        if (item != null) {
            this.contour_right11 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right12");
        if (item != null) {
            this.contour_right12 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right13");
        if (item != null) {
            this.contour_right13 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right14");
        if (item != null) {
            this.contour_right14 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right15");
        if (item != null) {
            this.contour_right15 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("contour_right16");
        if (item != null) {
            this.contour_right16 = new PointModel(item);
        }
        // The eyebrow key strings must match the field names letter for letter. A typo in a string
        // still compiles but leaves its field null for every input.
        item = landmarkObject.optJSONObject("left_eyebrow_left_corner");
        if (item != null) {
            this.left_eyebrow_left_corner = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eyebrow_upper_left_quarter");
        if (item != null) {
            this.left_eyebrow_upper_left_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eyebrow_upper_middle");
        if (item != null) {
            this.left_eyebrow_upper_middle = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eyebrow_upper_right_quarter");
        if (item != null) {
            this.left_eyebrow_upper_right_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eyebrow_upper_right_corner");
        if (item != null) {
            this.left_eyebrow_upper_right_corner = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eyebrow_lower_left_quarter");
        if (item != null) {
            this.left_eyebrow_lower_left_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eyebrow_lower_middle");
        if (item != null) {
            this.left_eyebrow_lower_middle = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eyebrow_lower_right_quarter");
        if (item != null) {
            this.left_eyebrow_lower_right_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eyebrow_lower_right_corner");
        if (item != null) {
            this.left_eyebrow_lower_right_corner = new PointModel(item);
        }
        // The right eyebrow keys start here. A response that includes only one eyebrow fills one
        // group of nine and leaves the other nine fields null.
        item = landmarkObject.optJSONObject("right_eyebrow_upper_left_corner");
        if (item != null) {
            this.right_eyebrow_upper_left_corner = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eyebrow_upper_left_quarter");
        if (item != null) {
            this.right_eyebrow_upper_left_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eyebrow_upper_middle");
        if (item != null) {
            this.right_eyebrow_upper_middle = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eyebrow_upper_right_quarter");
        if (item != null) {
            this.right_eyebrow_upper_right_quarter = new PointModel(item);
        }
        // This key is right_eyebrow_right_corner, not an upper or lower corner, matching the field
        // it fills.
        item = landmarkObject.optJSONObject("right_eyebrow_right_corner");
        if (item != null) {
            this.right_eyebrow_right_corner = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eyebrow_lower_left_corner");
        if (item != null) {
            this.right_eyebrow_lower_left_corner = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eyebrow_lower_left_quarter");
        if (item != null) {
            this.right_eyebrow_lower_left_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eyebrow_lower_middle");
        if (item != null) {
            this.right_eyebrow_lower_middle = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eyebrow_lower_right_quarter");
        if (item != null) {
            this.right_eyebrow_lower_right_quarter = new PointModel(item);
        }
        // Nose lookups begin with the three bridge keys. A bridge point absent from the input
        // stays null even when its neighbours are present, so code that joins them must skip gaps.
        item = landmarkObject.optJSONObject("nose_bridge1");
        if (item != null) {
            this.nose_bridge1 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_bridge2");
        if (item != null) {
            this.nose_bridge2 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_bridge3");
        if (item != null) {
            this.nose_bridge3 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_tip");
        if (item != null) {
            this.nose_tip = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_left_contour1");
        if (item != null) {
            this.nose_left_contour1 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_left_contour2");
        if (item != null) {
            this.nose_left_contour2 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_left_contour3");
        if (item != null) {
            this.nose_left_contour3 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_left_contour4");
        if (item != null) {
            this.nose_left_contour4 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_left_contour5");
        if (item != null) {
            this.nose_left_contour5 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_middle_contour");
        if (item != null) {
            this.nose_middle_contour = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_right_contour1");
        if (item != null) {
            this.nose_right_contour1 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_right_contour2");
        if (item != null) {
            this.nose_right_contour2 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_right_contour3");
        if (item != null) {
            this.nose_right_contour3 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_right_contour4");
        if (item != null) {
            this.nose_right_contour4 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("nose_right_contour5");
        if (item != null) {
            this.nose_right_contour5 = new PointModel(item);
        }
        // For each eye, the eye blocks read the outline keys first and the pupil and center keys
        // last, twenty lookups in all.
        item = landmarkObject.optJSONObject("left_eye_left_corner");
        if (item != null) {
            this.left_eye_left_corner = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eye_upper_left_quarter");
        if (item != null) {
            this.left_eye_upper_left_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eye_top");
        if (item != null) {
            this.left_eye_top = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eye_upper_right_quarter");
        if (item != null) {
            this.left_eye_upper_right_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eye_right_corner");
        if (item != null) {
            this.left_eye_right_corner = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eye_lower_right_quarter");
        if (item != null) {
            this.left_eye_lower_right_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eye_bottom");
        if (item != null) {
            this.left_eye_bottom = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eye_lower_left_quarter");
        if (item != null) {
            this.left_eye_lower_left_quarter = new PointModel(item);
        }
        // Worked example: input {"left_eye_pupil":{"x":40,"y":52}} sets left_eye_pupil to (40, 52)
        // here and leaves left_eye_center and the other 104 fields null.
        item = landmarkObject.optJSONObject("left_eye_pupil");
        if (item != null) {
            this.left_eye_pupil = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("left_eye_center");
        if (item != null) {
            this.left_eye_center = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eye_left_corner");
        if (item != null) {
            this.right_eye_left_corner = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eye_upper_left_quarter");
        if (item != null) {
            this.right_eye_upper_left_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eye_top");
        if (item != null) {
            this.right_eye_top = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eye_upper_right_quarter");
        if (item != null) {
            this.right_eye_upper_right_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eye_right_corner");
        if (item != null) {
            this.right_eye_right_corner = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eye_lower_right_quarter");
        if (item != null) {
            this.right_eye_lower_right_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eye_bottom");
        if (item != null) {
            this.right_eye_bottom = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eye_lower_left_quarter");
        if (item != null) {
            this.right_eye_lower_left_quarter = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eye_pupil");
        if (item != null) {
            this.right_eye_pupil = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("right_eye_center");
        if (item != null) {
            this.right_eye_center = new PointModel(item);
        }
        // Mouth lookups follow the field order. They read the left corner, the upper-lip left run,
        // the right corner and the upper-lip right run. Then come the upper lip top and bottom,
        // the two lower-lip runs, and the lower lip top and bottom.
        item = landmarkObject.optJSONObject("mouth_left_corner");
        if (item != null) {
            this.mouth_left_corner = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_upper_lip_left_contour1");
        if (item != null) {
            this.mouth_upper_lip_left_contour1 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_upper_lip_left_contour2");
        if (item != null) {
            this.mouth_upper_lip_left_contour2 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_upper_lip_left_contour3");
        if (item != null) {
            this.mouth_upper_lip_left_contour3 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_upper_lip_left_contour4");
        if (item != null) {
            this.mouth_upper_lip_left_contour4 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_right_corner");
        if (item != null) {
            this.mouth_right_corner = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_upper_lip_right_contour1");
        if (item != null) {
            this.mouth_upper_lip_right_contour1 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_upper_lip_right_contour2");
        if (item != null) {
            this.mouth_upper_lip_right_contour2 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_upper_lip_right_contour3");
        if (item != null) {
            this.mouth_upper_lip_right_contour3 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_upper_lip_right_contour4");
        if (item != null) {
            this.mouth_upper_lip_right_contour4 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_upper_lip_top");
        if (item != null) {
            this.mouth_upper_lip_top = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_upper_lip_bottom");
        if (item != null) {
            this.mouth_upper_lip_bottom = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_lower_lip_right_contour1");
        if (item != null) {
            this.mouth_lower_lip_right_contour1 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_lower_lip_right_contour2");
        if (item != null) {
            this.mouth_lower_lip_right_contour2 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_lower_lip_right_contour3");
        if (item != null) {
            this.mouth_lower_lip_right_contour3 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_lower_lip_left_contour1");
        if (item != null) {
            this.mouth_lower_lip_left_contour1 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_lower_lip_left_contour2");
        if (item != null) {
            this.mouth_lower_lip_left_contour2 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_lower_lip_left_contour3");
        if (item != null) {
            this.mouth_lower_lip_left_contour3 = new PointModel(item);
        }
        item = landmarkObject.optJSONObject("mouth_lower_lip_top");
        if (item != null) {
            this.mouth_lower_lip_top = new PointModel(item);
        }
        // This is the last lookup. After it, each of the 106 fields either holds its own new
        // PointModel or is null. No default point is substituted and no count of found points is
        // kept, so completeness must be checked field by field.
        item = landmarkObject.optJSONObject("mouth_lower_lip_bottom");
        if (item != null) {
            this.mouth_lower_lip_bottom = new PointModel(item);
        }
    }

}
