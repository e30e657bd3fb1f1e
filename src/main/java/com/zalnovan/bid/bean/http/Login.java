/*
 * Login response. It holds a Head and a LoginContent carrying the Token string and the UserId
 * string, each reached through getters and setters.
 */
package com.zalnovan.bid.bean.http;

public class Login {

    /**
     * LoginContent is a non-static inner class, so each instance is tied to an enclosing Login
     * object.
     */
    public class LoginContent{
        public String Token;

        public String UserId;

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }


    }
    private Head Head;

    private LoginContent Content;

    public Head getHead() {
        return Head;
    }

    public void setHead(Head Head) {
        this.Head = Head;
    }

    public LoginContent getContent() {
        return Content;
    }

    public void setContent(LoginContent Content) {
        this.Content = Content;
    }

}
