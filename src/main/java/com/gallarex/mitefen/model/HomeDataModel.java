/*
 * Holds the home list answer as fields read through getters. The fields are named as the answer's
 * keys, such as create_time, and @Keep stops shrinking from renaming or removing them.
 */
package com.gallarex.mitefen.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The /v1/list/home answer: the quizzes shown on the home list.
 */
@Keep
public class HomeDataModel {
    private List<QuizBean> quizzes;

    public List<QuizBean> getQuizzes() {
        return quizzes;
    }

    @Keep
    public static class QuizBean {
        private int id;
        private String topic;
        private String create_time;
        private String image;

        public int getId() {
            return id;
        }

        public String getTopic() {
            return topic;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getImage() {
            return image;
        }
    }
}
