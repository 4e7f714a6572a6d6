/*
 * Thin layer over ApiRepository for user and profile calls: each method returns the repository's
 * Observable unchanged.
 */
package com.valbelix.lcon.usecase;

import com.valbelix.datamodellib.model.Status;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.lcon.models.AlexaAppURLs;
import com.valbelix.lcon.network.ApiRepository;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class UserUseCase {

    /**
     * Package-private and set only by the constructor.
     */
    ApiRepository apiRepository;

    @Inject
    public UserUseCase(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
    }

    public Observable<User> getUser() {
            // No scheduler is applied here or in the other methods; callers choose the threads on
            // which they subscribe and observe.
            return apiRepository.getUser();
    }


    public Observable<PlaceAuthConfig> verifyOtp(PlaceAuthConfig placeAuthConfig) {
        return apiRepository.verifyOtp(placeAuthConfig);
    }




    public Observable<ResponseBody> getProfilePhoto() {
        return apiRepository.getProfilePhoto();
    }



    public Observable<Status> saveProfileDetails(User user) {
        return apiRepository.saveProfileDetails(user);
    }


    /**
     * The multipart part is passed through as given; building it is the caller's job.
     */
    public Observable<Status> uploadImage(MultipartBody.Part filePart) {
        return apiRepository.uploadImage(filePart);
    }



    /**
     * Delegates to getAppToAppURLs on the repository, despite the different name.
     */
    public Observable<List<AlexaAppURLs>> getAppToAppLinkingURLs(){
        return apiRepository.getAppToAppURLs();
    }

}
