/*
 * Holds one result record split by language: six language slots, each a LanguageBean of text lists
 * plus a list of integer progress values. The class is a plain holder with getters and setters and
 * no logic, so callers choose which language slot to read.
 */
package com.gallarex.mitefen.model;

import java.util.List;

public class HandResultModel {

    /**
     * Each language slot stays null until its setter is called, and getters return it unchanged,
     * so callers must handle a missing language.
     */
    private LanguageBean en;
    private LanguageBean es;
    private LanguageBean ja;
    private LanguageBean ko;
    private LanguageBean pt;
    private LanguageBean zh;

    public LanguageBean getEn() {
        return en;
    }

    public LanguageBean getEs() {
        return es;
    }

    public LanguageBean getJa() {
        return ja;
    }

    public LanguageBean getKo() {
        return ko;
    }

    public LanguageBean getPt() {
        return pt;
    }

    public LanguageBean getZh() {
        return zh;
    }

    public void setEn(LanguageBean en) {
        this.en = en;
    }

    public void setEs(LanguageBean es) {
        this.es = es;
    }

    public void setJa(LanguageBean ja) {
        this.ja = ja;
    }

    public void setKo(LanguageBean ko) {
        this.ko = ko;
    }

    public void setPt(LanguageBean pt) {
        this.pt = pt;
    }

    public void setZh(LanguageBean zh) {
        this.zh = zh;
    }

    /**
     * Six string lists and one integer list with no validation, defaults or checks that their
     * lengths match.
     */
    public static class LanguageBean {
    
        private List<String> Family;
        private List<String> Keyword1;
        private List<String> Keyword2;
        private List<String> Life;
        private List<String> Marriage;
        private List<String> Wealth;
        /**
         * The only numeric list, and nothing here bounds its size or values.
         */
        private List<Integer> progress;

        public List<String> getFamily() {
            return Family;
        }

        public List<String> getKeyword1() {
            return Keyword1;
        }

        public List<String> getKeyword2() {
            return Keyword2;
        }

        public List<String> getLife() {
            return Life;
        }

        public List<String> getMarriage() {
            return Marriage;
        }

        public List<Integer> getProgress() {
            return progress;
        }

        public List<String> getWealth() {
            return Wealth;
        }

        /**
         * Setters keep the caller's list reference rather than a copy, so later changes to that
         * list show through the getters.
         */
        public void setFamily(List<String> Family) {
            this.Family = Family;
        }

        public void setKeyword1(List<String> Keyword1) {
            this.Keyword1 = Keyword1;
        }

        public void setKeyword2(List<String> Keyword2) {
            this.Keyword2 = Keyword2;
        }

        public void setLife(List<String> Life) {
            this.Life = Life;
        }

        public void setMarriage(List<String> Marriage) {
            this.Marriage = Marriage;
        }

        public void setProgress(List<Integer> progress) {
            this.progress = progress;
        }

        public void setWealth(List<String> Wealth) {
            this.Wealth = Wealth;
        }
    }
}
