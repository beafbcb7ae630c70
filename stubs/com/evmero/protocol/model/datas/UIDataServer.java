// Stand-in for the Veep watch SDK (com.evmero.protocol): the market watch face slot of the watch: the CRC of the face image it holds.
package com.evmero.protocol.model.datas;

public class UIDataServer {
    private int imgCrcId;
    private int dataCrcId;
    private int fileLength;

    public UIDataServer(int imgCrcId, int dataCrcId, int fileLength) {
        this.imgCrcId = imgCrcId;
        this.dataCrcId = dataCrcId;
        this.fileLength = fileLength;
    }

    public int getImgCrcId() {
        return imgCrcId;
    }

    public int getDataCrcId() {
        return dataCrcId;
    }

    public int getFileLength() {
        return fileLength;
    }

    @Override
    public String toString() {
        return "UIDataServer{" + "imgCrcId=" + imgCrcId + ", " + "dataCrcId=" + dataCrcId + ", " + "fileLength=" + fileLength + "}";
    }
}
