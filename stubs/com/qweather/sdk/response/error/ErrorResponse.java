// Stand-in for the QWeather SDK (com.qweather.sdk): an error answer of the weather server.
package com.qweather.sdk.response.error;

public class ErrorResponse {
    private Error error;

    public ErrorResponse() {
    }

    public ErrorResponse(int status, String type, String title, String detail) {
        error = new Error();
        error.status = status;
        error.type = type;
        error.title = title;
        error.detail = detail;
    }

    public Error getError() {
        return error;
    }

    public static class Error {
        private int status;
        private String type;
        private String title;
        private String detail;

        public int getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }
    }
}
