/*
 * Holds the quiz tab answer as a tree: banners with an id and an image, and categories (QuizBean),
 * each with its type, flags, count, star and its DataBean quizzes. Only getters exist, so values
 * are filled straight into the fields. @Keep stops shrinking from renaming the fields, whose names
 * carry the answer's keys such as is_new and is_locked.
 */
package com.gallarex.mitefen.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The /v1/list/quiz answer: the banners and the quiz categories, each with its quizzes.
 */
@Keep
public class QuizDataModel {
    private List<BannerBean> banners;
    private List<QuizBean> quizzes;

    public List<BannerBean> getBanners() {
        return banners;
    }

    public List<QuizBean> getQuizzes() {
        return quizzes;
    }

    @Keep
    public static class BannerBean {
        private int id;
        private String image;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }
    }

    @Keep
    public static class QuizBean {
        private String type;
        /**
         * The getters for is_new and is_locked are named isIs_new and isIs_locked, following the
         * field names as they stand.
         */
        private boolean is_new;
        private boolean is_locked;
        private int count;
        private int star;
        /**
         * The category's quizzes; this stays null unless the answer fills it, so callers reading
         * it need that case.
         */
        private List<DataBean> data;

        public String getType() {
            return type;
        }

        public boolean isIs_new() {
            return is_new;
        }

        public boolean isIs_locked() {
            return is_locked;
        }

        public int getCount() {
            return count;
        }

        public int getStar() {
            return star;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Serializable, since a category's quizzes travel to CategroyActivity in an Intent.
         */
        @Keep
        public static class DataBean implements Serializable {
            private int id;
            private String topic;
            private String image;

            public int getId() {
                return id;
            }

            public String getTopic() {
                return topic;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
