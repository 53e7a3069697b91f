/*
 * Keeps a high-score table of at most three entries in a record store named "userinfo", ordered
 * from highest to lowest score by record ID starting at 1. Each record is a 4-byte big-endian
 * score followed by the player name as UTF-8 bytes with no length prefix; userToBytes builds that
 * layout, while getScore and getUserName each read one half back. needAddHighScore predicts
 * whether addHighScore would store a score, and listScore turns the table into three display
 * lines.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// class for user data operation
public class UserDB {
    private RecordStore recordStore = null;
    /**
     * Set only by the constructor: true when the store opened, false when opening threw and
     * recordStore stayed null.
     */
    private boolean isOpened  = false;
    public UserDB(){
        try{
            String recordStoreName = "userinfo";
            recordStore = RecordStore.openRecordStore(recordStoreName, true);  // true 如果没有就新建
            isOpened = true;
        }catch(Exception e){
            isOpened = false;
            System.out.println("open userinfo RecordStore exception");
            System.out.println(e.toString());
        }
    }
    /**
     * Follows the same walk as addHighScore without writing. A tie returns false before the >=
     * test is reached, so equal scores are never added. Example: with scores 90, 70, 50, the value
     * 60 passes 90 and 70 and meets 50, so it returns true; 40 returns false with three records
     * but true with only 90 and 70 stored. Any exception also yields false.
     */
    public boolean needAddHighScore(int lastScore){
       try{
            if(recordStore.getNumRecords() <= 0){
                return true;
            }
            for (int i=1; i<=recordStore.getNumRecords(); i++){
                if(lastScore == getScore(i)){
                    return false;
                }
                else if(lastScore >= getScore(i)){
                    // 读取该位置的记录, 读取失败时不需要添加
                    getScore(i);
                    recordStore.getRecord(i);
                    return true;
                }
            }
            if (recordStore.getNumRecords() < 3){

                return true;
            }
       }catch(Exception e){
       }

        return false;
    }
    /**
     * Insertion by swapping: once the new score is at least a stored one, it takes that slot and
     * the displaced record is carried down. Example: 90, 70, 50 plus 80 gives 90, 80, 70, because
     * slot 2 takes 80 and carries 70, slot 3 takes 70 and carries 50, and 50 is dropped since
     * three records already exist.
     */
    public void addHighScore(String userName, int score){
        int tempScore = 0;
        byte[] lastRecord=null;
        byte[] tempRecord=userToBytes(userName,score);
       try{
            if(recordStore.getNumRecords() <= 0){
                recordStore.addRecord(tempRecord,0,tempRecord.length);
                return;
            }
            for (int i=1; i<=recordStore.getNumRecords(); i++){
                // A carried record whose score equals a later one also stops here, so no record
                // holds a duplicate score.
                if(score == getScore(i)){
                    return;
                }
                else if(score >= getScore(i)){
                    tempScore = getScore(i);
                    lastRecord = recordStore.getRecord(i);
                    recordStore.setRecord(i,tempRecord,0,tempRecord.length);  // 数据库交换记录

                    tempRecord = lastRecord;
                    score = tempScore;

                }
            }
            // Appends the last carried record only while the table holds fewer than three entries.
            if (recordStore.getNumRecords() < 3){
                recordStore.addRecord(tempRecord,0,tempRecord.length);

            }
       }catch(Exception e){
       }
    }
    /**
     * Reads just the leading 4-byte int of the record; -1 is returned when reading fails.
     */
    public int getScore(int recordID){
        // 读取第i行记录
        byte[] data;
        ByteArrayInputStream byteIn;
        DataInputStream dataIn;
        int score=0;
        try{
            System.out.println("getScore at " + recordID);
            data = recordStore.getRecord(recordID);
            byteIn = new ByteArrayInputStream(data);
            dataIn = new DataInputStream(byteIn);
            score = dataIn.readInt();

            byteIn.close();
            dataIn.close();                     
        }catch(Exception e){
            System.out.println("get Score exception");
            System.out.println(e.toString());
            return -1;
        }
        System.out.println("score: "+score);
        return score;
    }
    public String getUserName(int recordID){
        byte[] data;
        ByteArrayInputStream byteIn;
        DataInputStream dataIn;
        byte[] userName = null;
        try{
            data = recordStore.getRecord(recordID);
            byteIn = new ByteArrayInputStream(data);
            dataIn = new DataInputStream(byteIn);
          
            // The name length is the record size minus the 4 score bytes; an entry with an empty
            // name gives a zero-length array, and the loop below is skipped.
            userName = new byte[dataIn.available()-4];
            int readCount = 0;
            dataIn.skipBytes(4);
            // The first read fills the array, and the next read returns -1 at end of stream, which
            // ends the loop.
            while (readCount != -1 && userName.length > 0) {
                readCount = dataIn.read(userName);
            }
            byteIn.close();
            dataIn.close();
        }catch(Exception e){
            System.out.println("read record exception : "+ e.toString());
        }
        return UTF8Byte2UnicodeStr(userName);
    }
    public byte[] userToBytes(String userName, int score){
        // 存储byte数组
        byte[] userNameBuff;
        byte[] allBuff;
        userNameBuff = convertUnicode2UTF8Byte(userName);
        allBuff = null;
        try{
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(byteOut);
            dataOut.writeInt(score);
            dataOut.write(userNameBuff);
            allBuff = byteOut.toByteArray();
            byteOut.close();
            dataOut.close();
        }
        catch(Exception e){
            System.out.println("user to bytes exception:" + e.toString());
        }
        return allBuff;
    }
    /**
     * Gives the 4 big-endian bytes of num, for example 300 becomes 00 00 01 2C.
     */
    public byte[] intToBytes(int num){
        byte[] buff=null;
        try{
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(byteOut);
            dataOut.writeInt(num);
            buff = byteOut.toByteArray();
            byteOut.close();
            dataOut.close();

        }
        catch(Exception e){
        }
        return buff;
    }
    /**
     * Always returns three strings such as "1: abc   120"; slots with no record become "2:空" and
     * "3:空".
     */
    public String[] listScore(){
        String[] everyScore = new String[3];
        try{
            System.out.println("getNumRecords:"+ recordStore.getNumRecords());

            int i=1;
            // Stops at three lines even if the store holds more records.
            for (i=1; (i<=recordStore.getNumRecords() && i < everyScore.length+1); i++){
                everyScore[i-1] = String.valueOf(i) + ": " + getUserName(i) + "   " + getScore(i);
                System.out.println("name:"+getUserName(i)); 
            }
            for(;i<everyScore.length+1;i++){
                everyScore[i-1] = String.valueOf(i) + ":空";
            }
        }catch(Exception e){
            System.out.println(e.toString());
        }
        return everyScore;
    }
    public static String UTF8Byte2UnicodeStr(byte[] byteData) {
        String unicodeStr = null;
        // readUTF expects a 2-byte big-endian length before the bytes, so one is prepended; 3 name
        // bytes get the prefix 00 03. Names are therefore limited to 65535 bytes.
        int len = byteData.length + 2;
        byte[] tmpData = new byte[len];
        tmpData[0] = (byte) (byteData.length >> 8);
        tmpData[1] = (byte) (byteData.length);
        for (int i = 0; i < byteData.length; i++) {
            tmpData[i + 2] = byteData[i];
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(tmpData);
        DataInputStream dis = new DataInputStream(bais);
        try {
            unicodeStr = dis.readUTF();
        }
        catch (Exception e) {
            System.out.println(
                "UTF8Byte2UnicodeStr(byte[] byteData) exception"
                     + e.toString());
        }

        return unicodeStr;
    }
    public static byte[] convertUnicode2UTF8Byte(String unicode) {
        int i = 0, num = unicode.length();
        // Four bytes per char is the most any branch writes, so the buffer cannot overflow; it is
        // trimmed to position afterwards.
        byte[] buff = new byte[num << 2];
        int position = 0;
        for (i = 0; i < num; i++) {
            char value = unicode.charAt(i);
            if (value < 128) { // 00000000-0000007F,               0-127
                buff[position++] = (byte) (value);
            }
            else if (value < 2048) { // 00000080-000007FF,          128-2047
                // Example: 'é' (233) becomes 195 (0xC3) from (233>>6)&31|192 and 169 (0xA9) from
                // 233&63|128.
                buff[position++] = (byte) ((value >> 6) & 31 | 192);
                buff[position++] = (byte) ((value) & 63 | 128);
            }
            else if (value < 65536) { // 00000800-0000FFFF,         2048-65535
                buff[position++] = (byte) ((value >> 12) & 15 | 224);
                buff[position++] = (byte) ((value >> 6) & 63 | 128);
                buff[position++] = (byte) ((value) & 63 | 128);
            }
            else if (value < 2097152) { // 00010000-001FFFFF,        65536-2097151
                buff[position++] = (byte) ((value >> 18) & 7 | 248);
                buff[position++] = (byte) ((value >> 12) & 63 | 128);
                buff[position++] = (byte) ((value >> 6) & 63 | 128);
                buff[position++] = (byte) ((value) & 63 | 128);
            }
        }
        byte[] buff2 = new byte[position];
        for (i = 0; i < position; i++) {
            buff2[i] = buff[i];
        }

        return buff2;
    }


}
