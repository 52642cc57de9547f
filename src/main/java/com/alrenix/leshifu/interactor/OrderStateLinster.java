/*
 * Maps an order's stage and state codes to one of the abstract UI callbacks, so a subclass only
 * implements what each screen shows. Each call to startCheckState fires at most one callback.
 * Pairs that are not listed, such as an unknown stage or a state with no matching inner case, fire
 * nothing.
 */
package com.alrenix.leshifu.interactor;

public abstract class OrderStateLinster {
    //根据订单状态和阶段显示不同的UI
    public void startCheckState(int stage,int state){
        // Worked example: stage 1002 with state 10020 calls LoadPeople, then falls into the 1003
        // check, which fails, so LoadPeople runs once. Stage 1002 with state 10030 also reaches
        // LoadPeople, through that fallthrough.
        switch (stage) {
        case 1002:
            if (state==10020){
                LoadPeople();
            }
            // 无 break，继续检查 1003
        case 1003:
            if (state==10030)
                LoadPeople();
            break;
        // Inside stage 1004 only states 10040 and 10041 act; any other state leaves the screen
        // untouched.
        case 1004:
            switch (state) {
                case 10040:
                    LoadPay();
                    break;
                case 10041:
                    LoadService();
                    break;
            }
            break;
        case 1005:
            switch (state) {
                // Here the inner state is compared with 1005, the same number as the stage, unlike
                // the five-digit states used in the other cases.
                case 1005:
                    ServiceIng();
                    break;
                case 10053:
                    Discuss_ServiceIng();
                    break;
                case 10050:
                    LoadOk_Discuss();
                    break;
                case 10051:
                    LoadPay_Discuss();
                    break;
            }
            break;
        // Stage 1006 ignores the state and always calls Success_LoadOk.
        case 1006:
            Success_LoadOk();
            break;
        case 1007:
            switch (state) {
                case 10070:
                    Complaint_LoadOk();
                    break;
                case 10071:
                    Again_Service_Load();
                    break;
                case 10072:
                    Again_ServiceIng();
                    break;
                case 10073:
                    AgainService_Success_LoadOk();
                    break;
                case 10074:
                    Service_Success();
                    break;
            }
            break;
        case 1009:
            switch (state) {
                case 10090:
                    Service_Cancle_LoadOk();
                    break;
                case 10091:
                    Service_Cancle_Ok();
                    break;
            }
            break;
        }
    }

    public abstract void LoadPeople();

    public abstract void LoadService();

    public abstract void ServiceIng();

    public abstract void LoadOk_Discuss();

    public abstract void LoadPay();

    public abstract void Discuss_ServiceIng();

    public abstract void LoadPay_Discuss();

    public abstract void Success_LoadOk();

    public abstract void Service_Success();

    public abstract void Complaint_LoadOk();

    public abstract void AgainService_Success_LoadOk();

    public abstract void Again_ServiceIng();

    public abstract void Again_Service_Load();

    public abstract void Service_Cancle_LoadOk();

    public abstract void Service_Cancle_Ok();
}
