package com.calverex.smart.ai.image.generation.api;

import com.calverex.smart.ai.image.generation.api.bean.PixelImageClassBean;
import com.calverex.smart.api.service.MicroService;

/**
 * Service interface for AI image generation operations.
 *
 */
public abstract class AiImageGenerationService extends MicroService {

    /**
     * Initialize the image generation service.
     *
     * @param callback callback for initialization result
     */
    public abstract void initGeneration(AiImageGenerationCallback callback);

    /**
     * Generate an image based on prompt and parameters.
     *
     * @param prompt the text prompt for image generation
     * @param width desired image width
     * @param height desired image height
     * @param num_inference_steps number of inference steps
     * @param categoryId category ID for style selection
     * @param callback callback for generation result
     */
    public abstract void generateImage(String prompt, int width, int height, int num_inference_steps, String categoryId, AiImageGenerationCallback callback);

    /**
     * Get pixel image class information.
     *
     * @return pixel image class bean containing classification details
     */
    public abstract PixelImageClassBean getClassInfo();
}
