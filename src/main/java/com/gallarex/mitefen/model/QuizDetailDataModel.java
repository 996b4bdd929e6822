/*
 * Holds one quiz's detail answer. Each question has its text, an image and its choices, and each
 * choice has a title and an image. Each result has a title, a description and an image. @Keep
 * stops shrinking from renaming the fields that carry the answer's keys.
 */
package com.gallarex.mitefen.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The /v1/list/quiz-detail answer: the questions of one quiz and the results it can end on.
 */
@Keep
public class QuizDetailDataModel {
    private List<QuestionsBean> questions;
    /**
     * The results are a separate list; nothing here links a result to the questions or the
     * choices.
     */
    private List<ResultsBean> results;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    @Keep
    public static class QuestionsBean {
        private String question;
        private String image;
        /**
         * This question's choices, each a ChoicesBean with its own title and image.
         */
        private List<ChoicesBean> choices;

        public String getQuestion() {
            return question;
        }

        public String getImage() {
            return image;
        }

        public List<ChoicesBean> getChoices() {
            return choices;
        }

        @Keep
        public static class ChoicesBean {
            private String title;
            private String image;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }
        }
    }

    @Keep
    public static class ResultsBean {
        private String title;
        private String description;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
