// Stand-in for the UK watch SDK (com.renrilin.ukprotocollibary): the user profile sent to the
// watch.
package com.renrilin.ukprotocollibary.applicationlayer;

public class ApplicationLayerUserPacket {

    private boolean man;
    private int age;
    private int height;
    private int weight;

    public ApplicationLayerUserPacket(boolean man, int age, int height, int weight) {
        this.man = man;
        this.age = age;
        this.height = height;
        this.weight = weight;
    }

    public boolean isMan() {
        return man;
    }

    public void setMan(boolean man) {
        this.man = man;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "ApplicationLayerUserPacket{man=" + man + ", age=" + age + ", height=" + height
                + ", weight=" + weight + "}";
    }
}
