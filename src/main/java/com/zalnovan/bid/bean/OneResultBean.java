/*
 * Adds a package-private OneKeyContent field, Content, with accessors, to BaseBean.
 */
package com.zalnovan.bid.bean;

public class OneResultBean extends BaseBean {
		OneKeyContent Content;
		public OneKeyContent getContent() {
			return Content;
		}
		public void setContent(OneKeyContent content) {
			Content = content;
		}
}
