/*
 * Plain holder for transfer progress with byte counts and a speed; it has no behaviour.
 */
package shouji.poopq.clear.entity;

public class Info {
    public int totalByte;   //总大小
    public int hadfinishByte;   //已下载
    public double speed;        // 速度
}
