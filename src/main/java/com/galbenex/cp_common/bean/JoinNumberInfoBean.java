/*
 * Data holder built as a tree: the top level holds the join order's own fields and money amounts,
 * plus one User, one Brand, a list of Goods and a list of BrandCooperateOrderBean. Each
 * BrandCooperateOrderBean in turn holds a SubType, a Provider and a list of ServiceOrder. The top
 * class is not Serializable, so it cannot go whole into a Bundle; of the nested classes only
 * ServiceOrder is, and it can be passed on its own. Every object, list and String may be null, and
 * every int starts at 0 when not set.
 */
package com.galbenex.cp_common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A join order in full: the applicant, the franchisee's user and wallet, the brand, its goods and
 * the service orders placed for it.
 */
public class JoinNumberInfoBean {

    /**
     * These three amounts are ints and have the same names as in JoinInfoBean, so values can be
     * copied between the two without conversion.
     */
    private int acount_money;
    private int taking_money;
    private int accumulate_money;
    /**
     * Null when not set; read its fields only after a null check.
     */
    private User user;
    /**
     * May be null as well as empty; check both before building a list from it.
     */
    private List<Goods> goods;
    private Brand brand;
    /**
     * An int code; what each value means is not defined here, so compare it only with the values
     * the screens already use.
     */
    private int status;
    private String name;
    private String birth_date;
    private String phone;
    private String experience;
    /**
     * A String here but an int in JoinOrderListBean, so moving a budget between the two needs
     * parsing or formatting.
     */
    private String investment_budget;
    private String introduce;
    private String order_no;
    /**
     * Kept as received text; no date parsing is done in this class.
     */
    private String createdAt;
    /**
     * Each entry is one cooperation order with its own status, payment settings, provider and
     * service orders.
     */
    private List<BrandCooperateOrderBean> brandCooperateOrder;

    public int getAcount_money() {
        return acount_money;
    }

    public void setAcount_money(int acount_money) {
        this.acount_money = acount_money;
    }

    public int getTaking_money() {
        return taking_money;
    }

    public void setTaking_money(int taking_money) {
        this.taking_money = taking_money;
    }

    public int getAccumulate_money() {
        return accumulate_money;
    }

    public void setAccumulate_money(int accumulate_money) {
        this.accumulate_money = accumulate_money;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getInvestment_budget() {
        return investment_budget;
    }

    public void setInvestment_budget(String investment_budget) {
        this.investment_budget = investment_budget;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<BrandCooperateOrderBean> getBrandCooperateOrder() {
        return brandCooperateOrder;
    }

    public void setBrandCooperateOrder(List<BrandCooperateOrderBean> brandCooperateOrder) {
        this.brandCooperateOrder = brandCooperateOrder;
    }

    /**
     * The account behind the order; id and pid are ints that read as 0 when missing.
     */
    public static class User {

        private int id;
        private int pid;
        private String avatar;
        private String nickname;
        private String mobile;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * One good of the brand; sales and goods_num are Strings, so they must be parsed before any
     * sum or comparison.
     */
    public static class Goods {

        private String img;
        private String goods_name;
        private String content;
        private String sales;
        private String goods_num;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }
    }

    /**
     * Only the logo and name of the brand are held.
     */
    public static class Brand {

        private String logo_img;
        private String name;

        public String getLogo_img() {
            return logo_img;
        }

        public void setLogo_img(String logo_img) {
            this.logo_img = logo_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One cooperation order placed under the join order, with its own id, number, time, status
     * codes and payment settings.
     */
    public static class BrandCooperateOrderBean {

        private int id;
        /**
         * order_status and status are two separate int codes; one is not derived from the other
         * here.
         */
        private int order_status;
        private int status;
        private SubType sub_type;
        /**
         * May be null or empty when nothing has been recorded for this order.
         */
        private List<ServiceOrder> service_order;
        private String order_no;
        private String createdAt;
        /**
         * Budget is text here, unlike the int codes around it.
         */
        private String budget;
        private String service_need;
        /**
         * pay_type is an int code, while the matching proportion and its money are Strings.
         */
        private int pay_type;
        private String pay_proportion;
        private String pay_proportion_money;
        /**
         * An int; unlike pay_proportion and take_proportion it is held as a number.
         */
        private int percentage;
        /**
         * tab_period_type and sub_pay_type are int codes read as 0 when not set.
         */
        private int tab_period_type;
        private int sub_pay_type;
        /**
         * A String, so it has to be parsed before use in arithmetic.
         */
        private String take_proportion;
        /**
         * Null when not set; getService_name() is its only value.
         */
        private Provider provider;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public SubType getSub_type() {
            return sub_type;
        }

        public void setSub_type(SubType sub_type) {
            this.sub_type = sub_type;
        }

        public List<ServiceOrder> getService_order() {
            return service_order;
        }

        public void setService_order(List<ServiceOrder> service_order) {
            this.service_order = service_order;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getBudget() {
            return budget;
        }

        public void setBudget(String budget) {
            this.budget = budget;
        }

        public String getService_need() {
            return service_need;
        }

        public void setService_need(String service_need) {
            this.service_need = service_need;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_proportion() {
            return pay_proportion;
        }

        public void setPay_proportion(String pay_proportion) {
            this.pay_proportion = pay_proportion;
        }

        public String getPay_proportion_money() {
            return pay_proportion_money;
        }

        public void setPay_proportion_money(String pay_proportion_money) {
            this.pay_proportion_money = pay_proportion_money;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public int getTab_period_type() {
            return tab_period_type;
        }

        public void setTab_period_type(int tab_period_type) {
            this.tab_period_type = tab_period_type;
        }

        public int getSub_pay_type() {
            return sub_pay_type;
        }

        public void setSub_pay_type(int sub_pay_type) {
            this.sub_pay_type = sub_pay_type;
        }

        public String getTake_proportion() {
            return take_proportion;
        }

        public void setTake_proportion(String take_proportion) {
            this.take_proportion = take_proportion;
        }

        public Provider getProvider() {
            return provider;
        }

        public void setProvider(Provider provider) {
            this.provider = provider;
        }

        /**
         * step is a String, so any ordering by step must parse it first.
         */
        public static class SubType {

            private String step;
            private String name;

            public String getStep() {
                return step;
            }

            public void setStep(String step) {
                this.step = step;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Serializable on its own, so single entries or an ArrayList of them can be put into a
         * Bundle even though the outer classes cannot.
         */
        public static class ServiceOrder implements Serializable {

            private String createdAt;
            /**
             * A single String rather than a list; any splitting into several images is up to the
             * code that reads it.
             */
            private String images;

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }
        }

        /**
         * Holds only the name of the service provider.
         */
        public static class Provider {

            private String service_name;

            public String getService_name() {
                return service_name;
            }

            public void setService_name(String service_name) {
                this.service_name = service_name;
            }
        }
    }
}
