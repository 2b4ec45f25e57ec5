/*
 * Builds AddressingRule instances for the host, handing each the remote component manager and
 * license factory this factory holds. The annotations register the rule in the table category with
 * three frequency aggregators, one over each of AddressConfidence, Validation Level and
 * UnMatchedComponentsBelowThresholdConfidence, so each ruleFieldName must equal an output name the
 * rule emits. Both setters should run before newInstance, because it passes the current field
 * values to each new rule.
 */
package com.pb.spectrum.gav.rules;

import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.g1.dcg.license.LicenseFactory;
import com.pb.spectrum.productsdk.api.Deployable;
import com.pb.spectrum.productsdk.profiling.AggregatorType;
import com.pb.spectrum.productsdk.profiling.ChartsType;
import com.pb.spectrum.productsdk.profiling.deployable.ProfilingRuleMetadata;
import com.pb.spectrum.productsdk.profiling.deployable.RuleAggregator;
import com.pb.spectrum.productsdk.profiling.deployable.RuleCategory;
import com.pb.spectrum.productsdk.profiling.rule.ProfilingRule;
import com.pb.spectrum.productsdk.profiling.rule.ProfilingRuleFactory;

/**
 * Address Rule Factory Implementation
 *
 */

@Deployable(name = "Prof_International_Address_Analysis")
@ProfilingRuleMetadata(description = "pb.metadata.profiling.server.rules.description.gavruledescription",
        category = RuleCategory.TABLE,
        aggregatorInfo = { 
         @RuleAggregator (aggregatorName = "AddressingRule_Confidence_Frequency", 
                 aggregatorType = AggregatorType.Frequency,
                 ruleFieldName = "AddressConfidence",
                 chartType = ChartsType.Donut,
                 labelId = "pb.metadata.profiling.server.stats.gavruleconfidencefrequency",
                 description = "pb.metadata.profiling.server.stats.description.gavruleconfidencefrequencydescription",
                 groupName = "pb.metadata.profiling.server.stats.groupname.uamrulegroupname"),
               @RuleAggregator (aggregatorName = "AddressingRule_Precision_Frequency", 
                       aggregatorType = AggregatorType.Frequency,
                       ruleFieldName = "Validation Level",
                       chartType = ChartsType.Frequency,
                       labelId = "pb.metadata.profiling.server.stats.gavruleprecisionfrequency",
                       description = "pb.metadata.profiling.server.stats.description.gavruleprecisionfrequencydescription",
                       groupName = "pb.metadata.profiling.server.stats.groupname.uamrulegroupname"),    
              @RuleAggregator (aggregatorName = "AddressingRule_Unmatched_Components_Below_Threshold_Confidence_Frequency", 
                      aggregatorType = AggregatorType.Frequency,
                      ruleFieldName = "UnMatchedComponentsBelowThresholdConfidence",
                      chartType = ChartsType.Frequency,
                      labelId = "pb.metadata.profiling.server.stats.gavruleunmatchedcomponentsbelowthresholdconfidencefrequency",
                      description = "pb.metadata.profiling.server.stats.description.gavruleunmatchedcomponentsbelowthresholdconfidencefrequencydescription",
                      groupName = "pb.metadata.profiling.server.stats.groupname.uamrulegroupname")                    
        })

public class AddressingRuleFactory
        implements ProfilingRuleFactory {

    
    // Shared by every rule this factory creates; the rules use it to borrow components and list
    // registered databases.
    private MultiInstanceRemoteComponentManager rcm;
    private LicenseFactory licenseFactory;

/** 
     * set remote component manager 
     * 
     * 
     * @param      rcm 
     */ 

    public void setRcm(MultiInstanceRemoteComponentManager rcm) {
        this.rcm = rcm;
    }

/** 
     * create new instance of AddressingRule 
     * 
     * @return      AddressingRule 
     */        
    
  public ProfilingRule newInstance() {
    // Each call returns a new rule, so options, borrowed component and threshold belong to one
    // instance while the manager and license factory are shared.
    AddressingRule ar = new AddressingRule();
    ar.setRcm(this.rcm);
    ar.setLicenseFactory(this.licenseFactory);
    return ar;
  }

/** 
     * set the License Factory 
     * 
     * @param      licenseFactory 
     */ 
    
  public void setLicenseFactory(LicenseFactory licenseFactory)
  {
    // Rules created before this call keep whatever license factory was set when they were built.
    this.licenseFactory = licenseFactory;
  }
 
  

  
}
