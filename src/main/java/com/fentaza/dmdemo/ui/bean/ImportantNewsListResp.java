package com.fentaza.dmdemo.ui.bean;

import java.util.List;

/**
 * 要闻列表：{"data": {"data": [{"id", "title", "image", "resource", "updatetime"}]}}，updatetime 为毫秒时间戳字符串
 */
public class ImportantNewsListResp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DataDataBean> data;

        public List<DataDataBean> getData() {
            return data;
        }

        public void setData(List<DataDataBean> data) {
            this.data = data;
        }

        public static class DataDataBean {
            private long id;
            private String title;
            private String image;
            private String resource;
            private String updatetime;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getResource() {
                return resource;
            }

            public void setResource(String resource) {
                this.resource = resource;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }
        }
    }
}
