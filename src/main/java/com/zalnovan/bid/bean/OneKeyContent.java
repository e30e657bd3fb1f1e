/*
 * Carries a Success string and an IsExist flag. The flag's accessors are isExist and setExist.
 */
package com.zalnovan.bid.bean;

public class OneKeyContent {
		private String Success;
		private boolean IsExist;
		public String getSuccess() {
			return Success;
		}
		public boolean isExist() {
			return IsExist;
		}
		public void setExist(boolean isExist) {
			IsExist = isExist;
		}
		public void setSuccess(String success) {
			Success = success;
		}
}
